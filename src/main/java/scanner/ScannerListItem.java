package scanner;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

public class ScannerListItem implements Cloneable, DontObfuscate, Serializable {
    /**
     * This shared static set becomes the instrument set of every ScanType that has no
     * m_instruments.
     */
    static final Set registry = new HashSet();

    /** A switch nothing sets; 0 keeps the normal path. */
    static int checkFlag;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            ComboUtils.logError(cnse.getMessage());
            return null;
        }
    }

    /**
     * list must be non-null. Empty tokens are skipped and duplicates collapse, so "STK,OPT,,STK"
     * gives {STK, OPT}.
     */
    static Set splitToSet(String list) {
        Set set = new HashSet();
        for (StringTokenizer stok = new StringTokenizer(list, ","); stok.hasMoreTokens(); ) {
            set.add(stok.nextToken());
        }
        return set;
    }
}
