/*
 * Holds ScanType items and filters them by instrument codes: a type stays only if it is available
 * for every code. It can also look up a type by scan code, find the first type that fits any code,
 * and append types that are not already in the list.
 */
package scanner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ScanTypeList extends ScannerList {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public Class getItemClass() {
        return ScanType.class;
    }

    public String getElementName() {
        return null;
    }

    /**
     * A null instrument gives an empty code set, and then every type is kept.
     */
    public ScanTypeList forInstrument(Instrument ins, LocationTree tree) {
        Set set = new HashSet();
        if (ins != null) {
            set = ins.getCodes(tree);
        }
        return filterByCodes(set);
    }

    public ScanType findByScanCode(String scanCode) {
        // Returns the first type whose scan code equals the argument, or null when none does.
        for (Object item : this) {
            ScanType t = (ScanType) item;
            if (t.getScanCode().equals(scanCode)) {
                return t;
            }
        }
        return null;
    }

    /**
     * @return the first type that is available for any of the given codes.
     */
    public ScanType findFirstMatching(final Set codes) {
        ScanType scanType = null;

        // Both loops stop as soon as a type is chosen. With an empty code set, nothing matches and
        // the result is null.
        for (java.util.Iterator i = iterator(); i.hasNext() && scanType == null; ) {
            ScanType t = (ScanType) i.next();
            for (Iterator innerIterator = codes.iterator(); innerIterator.hasNext() && scanType == null; ) {
                String code = (String) innerIterator.next();
                if (t.isAvailableFor(code)) {
                    scanType = t;
                }
            }
        }
        return scanType;
    }

    public void addMissing(ScanType[] types) {
        for (int i = 0; i < types.length; i++) {
            // contains uses ScanType.equals, so a type counts as present when a type with the same
            // display name and scan code is already in the list.
            if (!contains(types[i])) {
                add(types[i]);
            }
        }
    }

    public boolean isAvailable(LocationTree tree, Instrument ins, ScanType type) {
        // Checks against all of the instrument's codes; the type must be available for each one.
        Set set = ins.getAllCodes();
        return filterByCodes(set).contains(type);
    }

    /**
     * Returns a new list with the types available for every code in the set. Example: for {STK,
     * OPT}, MARKET_STATS is added and then removed because it does not accept OPT; with an empty
     * set, every type is kept.
     */
    private ScanTypeList filterByCodes(Set set) {
        ScanTypeList l = new ScanTypeList();
        loop:
        for (java.util.Iterator i = iterator(); i.hasNext(); ) {
            ScanType t = (ScanType) i.next();
            l.add(t);
            for (java.util.Iterator j = set.iterator(); j.hasNext(); ) {
                String code = (String) j.next();
                if (!t.isAvailableFor(code)) {
                    l.remove(t);
                    continue loop;
                }
            }
        }
        return l;
    }

}
