package jfix;

/** How volatility is shown: as the standard figure or the alternative one. */
public class VolType {
    public static final VolType STANDARD = new VolType("STANDARD");
    public static final VolType ALTERNATIVE = new VolType("ALTERNATIVE");

    private final String name;

    private VolType(String name) {
        this.name = name;
    }

    /** The type of that name; STANDARD for any other. */
    public static VolType of(String name) {
        return ALTERNATIVE.name.equals(name) ? ALTERNATIVE : STANDARD;
    }

    public String toString() {
        return name;
    }
}
