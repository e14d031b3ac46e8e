package jfix;

/** One tag=value pair of a FIX message. */
public class FixField {
    private final int tag;
    private final String value;

    public FixField(int tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public int getTag() { return tag; }

    public String getString() { return value; }

    public int getInt() { return Integer.parseInt(value.trim()); }

    public double getPrice() { return Double.parseDouble(value.trim()); }

    public double getDouble() { return getPrice(); }

    /** The security type (tag 167), e.g. STK, OPT, FUT, BAG. */
    public String getSecType() { return value.trim().toUpperCase(); }

    public char getChar() { return value.length() == 0 ? ' ' : value.charAt(0); }

    public boolean getBoolean() { return "Y".equalsIgnoreCase(value) || "1".equals(value) || "true".equalsIgnoreCase(value); }
}
