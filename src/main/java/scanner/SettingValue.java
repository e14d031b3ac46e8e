/*
 * A setting code and its chosen code form the value sent with a subscription; two values are equal
 * when both codes match as strings.
 */
package scanner;

/** The value chosen for one setting of a scan. */
public class SettingValue extends ScannerListItem {
    private String m_settingCode;
    private String m_code;

    public SettingValue() {
    }

    SettingValue(String settingCode, String code) {
        m_settingCode = settingCode;
        m_code = code;
    }

    public String getCode() {
        return m_code;
    }

    /**
     * Both codes must match, so the same code under two different settings gives unequal values.
     */
    public boolean equals(Object o) {
        if (!(o instanceof SettingValue)) return false;
        SettingValue v = (SettingValue)o;
        return jutils.ComboUtils.equalStrings(m_settingCode, v.m_settingCode) && jutils.ComboUtils.equalStrings(m_code, v.m_code);
    }

    /**
     * Hashes the value code alone, which keeps equal values on equal hashes because equality also
     * requires matching codes.
     */
    public int hashCode() {
        return m_code == null ? 0 : m_code.hashCode();
    }
}
