package scanner;

/** The instruments of the scanner parameters. */
public class InstrumentList extends ScannerList {
    public Class getItemClass() {
        return Instrument.class;
    }
}
