package scanner;

/** A setting whose value is picked from a list, e.g. "Display volatility as". */
public class ComboSetting extends Setting {
    private ValueList m_values;
    private String m_defaultValue;

    public ValueList getValues() {
        if (m_values == null) m_values = new ValueList();
        return m_values;
    }

    /** The value named as default, else the first. */
    public Value getDefaultValue() {
        Value v = getValues().findByCode(m_defaultValue);
        return v != null || getValues().isEmpty() ? v : (Value)getValues().get(0);
    }

    /** Puts this setting's value v into the list. */
    public void fillValues(SettingValueList list, Value v) {
        if (v != null) list.add(new SettingValue(getSettingCode(), v.getCode()));
    }

    public String getLabel() {
        return getDisplayName();
    }
}
