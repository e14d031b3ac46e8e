/*
 * A setting choice identified by its code, shown by its display name or, when there is none, by
 * that code.
 */
package scanner;

/** One choice of a setting, shown by its display name. */
public class Value extends ScannerListItem {
    private String m_code;
    private String m_displayName;

    public String getCode() {
        return m_code;
    }

    public String toString() {
        return m_displayName != null ? m_displayName : m_code;
    }

    /**
     * Equal only when this code is non-null and matches the other's; the display name plays no
     * part.
     */
    public boolean equals(Object o) {
        return o instanceof Value && m_code != null && m_code.equals(((Value)o).m_code);
    }

    public int hashCode() {
        return m_code == null ? 0 : m_code.hashCode();
    }
}
