package scanner;

/** Whether a scanner asks the server or loads preset parameters locally. */
public class ScannerType {
    public static final ScannerType SERVER = new ScannerType();
    public static final ScannerType LOCAL = new ScannerType();
}
