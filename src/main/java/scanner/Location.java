package scanner;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import jutils.ComboUtils;

/**
 * A scan location (a region or an exchange) with its sub-locations. It serves the instrument
 * codes of m_instruments; the user selects it in the tree, and a scan type's location map can
 * hide it.
 */
public class Location extends ScannerListItem {
    private String m_displayName;
    private String m_locationCode;
    private String m_instruments;
    private boolean m_selected;
    private boolean m_locked;
    private LocationTree m_locationTree;
    private transient Set codes;
    private transient boolean hidden;
    private transient boolean main;
    private transient Location parent;

    static Location createMain() {
        Location loc = new Location();
        loc.m_displayName = "Global";
        loc.m_locationCode = "GLOBAL";
        return loc;
    }

    /** A copy that shares no sub-locations and no codes with this one. */
    public Object clone() {
        Location loc = (Location)super.clone();
        if (m_locationTree != null) loc.m_locationTree = (LocationTree)m_locationTree.clone();
        if (codes != null) loc.codes = new HashSet(codes);
        return loc;
    }

    private Set codes() {
        if (codes == null) codes = m_instruments == null ? new HashSet() : splitToSet(m_instruments);
        return codes;
    }

    public void addCodes(Set set) { codes().addAll(set); }

    public void applyCodes(Set set) { codes = new HashSet(set); }

    /** Hidden when the scan type's map names other locations only. */
    public void applyMap(Map map) {
        hidden = !map.isEmpty() && !map.containsKey(m_locationCode);
        if (m_locationTree != null) m_locationTree.applyMap(map);
    }

    /** Selected when the list names it; its sub-locations likewise. */
    public void applyNames(List names) {
        m_selected = names.contains(m_locationCode);
        if (m_locationTree != null) m_locationTree.applyList(names, this);
    }

    public boolean matches(String code) {
        return code != null && (code.equals(m_locationCode) || codes().contains(code));
    }

    public boolean isLocked() { return m_locked; }
    public boolean isEnabled() { return !hidden; }

    /** Done when it or a sub-location is selected. */
    public boolean isDone() {
        if (m_selected) return true;
        for (int i = 0; m_locationTree != null && i < m_locationTree.size(); i++) {
            if (m_locationTree.getLocation(i).isDone()) return true;
        }
        return false;
    }

    public boolean isCleared() { return !isDone(); }
    public boolean isVisible() { return !hidden && isDone(); }
    public boolean isSelected() { return m_selected; }

    public void setSelected(boolean selected) {
        m_selected = selected;
        for (int i = 0; m_locationTree != null && i < m_locationTree.size(); i++) m_locationTree.getLocation(i).setSelected(selected);
    }

    public void toggleSelected() { setSelected(!m_selected); }
    public void setMain(boolean main) { this.main = main; }
    public void setParent(Location parent) { this.parent = parent; }

    public List getChildren() {
        if (m_locationTree == null) m_locationTree = new LocationTree();
        return m_locationTree;
    }

    public String getName() { return m_displayName; }

    public String toString() { return m_displayName; }

    /** The names of the selected locations, e.g. "NASDAQ, NYSE"; the own name when selected. */
    public String getShortName(Set set) {
        if (m_selected) return m_displayName;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; m_locationTree != null && i < m_locationTree.size(); i++) {
            String name = m_locationTree.getLocation(i).getShortName(set);
            if (name.length() > 0) sb.append(sb.length() > 0 ? ", " : "").append(name);
        }
        return sb.toString();
    }

    /** The codes of the selected locations, comma-separated; the own code when selected. */
    public String describe(String key) {
        if (m_selected) return m_locationCode;
        if (m_locationTree == null) return "";
        return m_locationTree.buildSelection(null);
    }

    public String getLabel(String key) { return describe(key); }

    /** Adds its own code and those of its sub-locations. */
    void collectCodes(Set set) {
        set.add(m_locationCode);
        for (int i = 0; m_locationTree != null && i < m_locationTree.size(); i++) m_locationTree.getLocation(i).collectCodes(set);
    }

    /** A tree node for it with nodes for its sub-locations. */
    public DefaultMutableTreeNode createNode(String code) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(this);
        for (int i = 0; m_locationTree != null && i < m_locationTree.size(); i++) node.add(m_locationTree.getLocation(i).createNode(code));
        return node;
    }

    public void addToNode(DefaultMutableTreeNode root, String code) {
        root.add(createNode(code));
    }
}
