package jutils;

/** One named filter setting and its value. */
public class FilterEntry {
    private final String name;
    private final String value;

    public FilterEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
