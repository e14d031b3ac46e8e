package scanner;

/** The setting values sent with a subscription. */
public class SettingValueList extends ScannerList {
    public Class getItemClass() {
        return SettingValue.class;
    }
}
