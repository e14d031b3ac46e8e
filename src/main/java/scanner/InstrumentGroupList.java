package scanner;

/** The instrument groups of the scanner parameters. */
public class InstrumentGroupList extends ScannerList {
    public Class getItemClass() {
        return InstrumentGroup.class;
    }
}
