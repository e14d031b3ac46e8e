package scanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jutils.ComboUtils;

/**
 * A class of instruments the scanner offers (STK, OPT, ...), or a group of them. Its codes match
 * the locations of the location tree and the instruments of the scan types.
 */
public class Instrument extends ScannerListItem {
    private static final int PLAIN = 0, USER = 1, NONE = 2;

    public static final Instrument DEFAULT = new Instrument("Default", "STK", PLAIN);
    public static final Instrument UNDEFINED = new Instrument("Undefined", "", NONE);
    public static final Instrument NON_STANDARD = new Instrument("Non-standard", "NONSTD", PLAIN);
    public static final Instrument CUSTOM = new Instrument("Custom", "CUSTOM", USER);
    public static final Instrument MARKET_STATS = new Instrument("Market statistics", "STK", PLAIN);
    public static final Instrument GLOBAL = new Instrument("Global", "GLOBAL", PLAIN);
    public static final Instrument COMBO = new Instrument("Combo", "COMBO", PLAIN);
    public static final Instrument EFP = new Instrument("EFP", "EFP", PLAIN);

    private String m_displayName;
    private String m_code;
    private String m_secType;
    private String m_description;
    private String m_region;
    private String m_groupId;
    private boolean m_nonStandard;
    private transient int kind = PLAIN;
    private transient List members;

    public Instrument() {
    }

    private Instrument(String name, String code, int kind) {
        m_displayName = name;
        m_code = code;
        this.kind = kind;
    }

    public String getName() {
        return m_displayName != null ? m_displayName : m_code;
    }

    public String toString() {
        return getName();
    }

    public String getCode() { return m_code; }
    public void setCode(String code) { m_code = code; }
    public void setDisplayName(String name) { m_displayName = name; }
    public void setDescription(String text) { m_description = text; }
    public void setRegion(String region) { m_region = region; }
    public String getGroupId() { return m_groupId; }

    /** The instruments of a group. */
    public List getMembers() {
        if (members == null) members = new ArrayList();
        return members;
    }

    public boolean isCombo() { return isEfp() || isSpreadCombo(); }

    /** An EFP: a stock leg against a future leg. */
    public boolean isEfp() { return EFP.m_code.equals(m_code); }

    /** A combo of any legs. */
    public boolean isSpreadCombo() { return COMBO.m_code.equals(m_code); }
    public boolean isUserDefined() { return kind == USER; }
    public boolean hasNonStandard() { return m_nonStandard; }

    /** A group spans the locations of its members. */
    public boolean isMultiLocation() { return !getMembers().isEmpty(); }

    /** A group's locations hang under a main location. */
    public boolean hasMainLocation() { return isMultiLocation(); }

    public boolean isAvailable() { return kind != NONE && ComboUtils.isNotEmpty(m_code); }

    /** Its own code and those of its members. */
    public Set getAllCodes() {
        Set set = new HashSet();
        if (ComboUtils.isNotEmpty(m_code)) set.add(m_code);
        for (Iterator i = getMembers().iterator(); i.hasNext(); ) set.addAll(((Instrument)i.next()).getAllCodes());
        return set;
    }

    /** The codes the locations are matched by. */
    public Set getScanCodes() { return getAllCodes(); }

    public Set getTags() { return getAllCodes(); }

    /** The codes that some location of the tree serves. */
    public Set getCodes(LocationTree tree) {
        Set set = new HashSet();
        for (Iterator i = getAllCodes().iterator(); i.hasNext(); ) {
            String code = (String)i.next();
            for (int k = 0; tree != null && k < tree.size(); k++) {
                if (tree.getLocation(k).matches(code)) { set.add(code); break; }
            }
        }
        return set;
    }

    public Set getLocations(LocationTree tree) { return getCodes(tree); }

    /** The location codes of the tree's locations for this instrument, their sub-locations included. */
    public Set getLocationCodes(LocationTree tree) {
        Set set = new HashSet();
        LocationTree found = tree.findLocations(this, false);
        for (int i = 0; i < found.size(); i++) found.getLocation(i).collectCodes(set);
        return set;
    }

    /** The members' codes, comma-separated: the locations of a multi-location scan. */
    public String getLocationCodes() {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = getMembers().iterator(); i.hasNext(); ) {
            if (sb.length() > 0) sb.append(',');
            sb.append(((Instrument)i.next()).getCode());
        }
        return sb.toString();
    }

    public String getLocationCode() { return m_code; }

    public String getInstrumentCode(LocationTree tree) { return m_code; }

    public String getSecType() { return m_secType != null ? m_secType : m_code; }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Instrument)) return false;
        Instrument i = (Instrument)o;
        return kind == i.kind && ComboUtils.equalStrings(m_code, i.m_code) && ComboUtils.equalStrings(getName(), i.getName());
    }

    public int hashCode() {
        return m_code == null ? 0 : m_code.hashCode();
    }
}
