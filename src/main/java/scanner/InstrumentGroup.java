package scanner;

/** A server-side group of instruments, shown as one instrument. */
public class InstrumentGroup extends ScannerListItem {
    private String m_groupId;
    private String m_code;
    private String m_displayName;
    private String m_description;

    public String getGroupId() { return m_groupId; }
    public String getCode() { return m_code; }
    public String getDisplayName() { return m_displayName; }
    public String getDescription() { return m_description; }
}
