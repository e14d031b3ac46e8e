package jsetting;

/** The period a scan covers, in days (0: now). */
public class ScanPeriod {
    private final int length;

    public ScanPeriod(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public boolean equals(Object o) {
        return o instanceof ScanPeriod && ((ScanPeriod)o).length == length;
    }

    public int hashCode() {
        return length;
    }
}
