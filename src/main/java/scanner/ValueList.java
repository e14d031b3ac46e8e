/*
 * Holds a setting's choices and looks one up by its code.
 */
package scanner;

/** The choices of a setting. */
public class ValueList extends ScannerList {
    public Class getItemClass() {
        return Value.class;
    }

    /**
     * Returns the first choice whose code equals the given one; null when none matches or the code
     * is null.
     */
    public Value findByCode(String code) {
        for (int i = 0; i < size(); i++) {
            Value v = (Value)get(i);
            if (v.getCode() != null && v.getCode().equals(code)) return v;
        }
        return null;
    }
}
