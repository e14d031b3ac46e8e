/*
 * Holds a setting's code and display name. clone gives a shallow copy, or logs the error and
 * returns null if cloning fails.
 */
package scanner;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

public class Setting implements Cloneable, DontObfuscate {

    private static final long serialVersionUID = 1L;

    private String m_settingCode;
    private String m_displayName;

    public String getSettingCode() {
        return m_settingCode;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            ComboUtils.logError(cnse.getMessage());
            return null;
        }
    }
}
