/*
 * Walks the text with a cursor and skips the empty fields between SOH separators; next splits a
 * field at its first '=' into an integer tag and the rest as its value.
 */
package jfix;

/** Reads the tag=value fields of a FIX text in order; fields end with SOH. */
public class FixTokenizer {
    private final String text;
    private int pos;

    public FixTokenizer(String text) {
        this.text = text == null ? "" : text;
    }

    public boolean hasNext() {
        while (pos < text.length() && text.charAt(pos) == FixMessage.SOH) pos++;
        return pos < text.length();
    }

    public FixField next() {
        // Moves pos past leading SOH characters so the field starts at a tag; at the end the field
        // is empty and the missing '=' throws.
        hasNext();
        int end = text.indexOf(FixMessage.SOH, pos);
        if (end < 0) end = text.length();
        String field = text.substring(pos, end);
        pos = end + 1;
        int eq = field.indexOf('=');
        if (eq < 0) throw new IllegalArgumentException("FIX field without '=': " + field);
        return new FixField(Integer.parseInt(field.substring(0, eq).trim()), field.substring(eq + 1));
    }
}
