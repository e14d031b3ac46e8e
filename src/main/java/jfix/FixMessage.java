package jfix;

import java.util.ArrayList;
import java.util.List;

/**
 * A FIX message: its type (tag 35) and body fields. Subclasses write their body through writeBody;
 * a message that came in as text keeps its fields in order.
 */
public class FixMessage implements jutils.ValueSupplier {
    public static final char SOH = '\u0001';

    private final String type;
    private final List fields = new ArrayList();
    private String raw;

    public FixMessage(char type) {
        this(String.valueOf(type));
    }

    public FixMessage(String type) {
        this.type = type;
    }

    public String getType() { return type; }

    /** Writes the body fields; a parsed message writes back what it read. */
    public void writeBody(StringBuffer buffer) {
        for (int i = 0; i < fields.size(); i++) {
            FixField f = (FixField)fields.get(i);
            appendField(buffer, f.getTag(), f.getString());
        }
    }

    public static void appendField(StringBuffer buffer, int tag, String value) {
        buffer.append(tag).append('=').append(value).append(SOH);
    }

    public static void appendField(StringBuffer buffer, int tag, int value) {
        appendField(buffer, tag, String.valueOf(value));
    }

    public static void appendField(StringBuffer buffer, int tag, double value) {
        appendField(buffer, tag, String.valueOf(value));
    }

    /** The whole message as FIX text: tag 35 first, then the body. */
    public String toFixString() {
        StringBuffer buffer = new StringBuffer();
        appendField(buffer, 35, type);
        writeBody(buffer);
        return buffer.toString();
    }

    public static FixMessage parse(String text) {
        FixTokenizer t = new FixTokenizer(text);
        String type = "";
        List list = new ArrayList();
        while (t.hasNext()) {
            FixField f = t.next();
            if (f.getTag() == 35 && type.length() == 0) type = f.getString();
            else list.add(f);
        }
        FixMessage msg = new FixMessage(type);
        msg.fields.addAll(list);
        msg.raw = text;
        return msg;
    }

    /** Adds a body field; returns this message. */
    public FixMessage add(int tag, Object value) {
        fields.add(new FixField(tag, String.valueOf(value)));
        return this;
    }

    /** The text this message was parsed from, or its FIX text. */
    public String getRawData() {
        return raw != null ? raw : toFixString();
    }

    /** The first value of a tag, or null. */
    public String getField(int tag) {
        for (int i = 0; i < fields.size(); i++) {
            FixField f = (FixField)fields.get(i);
            if (f.getTag() == tag) return f.getString();
        }
        return null;
    }

    public String getString(int tag) {
        return getField(tag);
    }

    public int getInt(int tag, int missing) {
        String v = getField(tag);
        return v == null ? missing : Integer.parseInt(v.trim());
    }

    public double getDouble(int tag, double missing) {
        String v = getField(tag);
        return v == null ? missing : Double.parseDouble(v.trim());
    }

    /** All the fields in the order they were read. */
    public FixField[] getFields() {
        return (FixField[])fields.toArray(new FixField[fields.size()]);
    }

    /** The body fields as entries with numeric values. */
    public FixEntry[] entries() {
        FixEntry[] e = new FixEntry[fields.size()];
        for (int i = 0; i < e.length; i++) e[i] = new FixEntry((FixField)fields.get(i));
        return e;
    }

    /** The message's text. */
    public Object get() {
        return getRawData();
    }

    public String toString() {
        return toFixString().replace(SOH, '|');
    }
}
