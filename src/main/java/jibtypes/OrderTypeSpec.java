/*
 * Each constant holds a label key; the five order types also hold a FIX type and flags telling
 * which prices the type carries and which it needs, and getAvailableTypes filters a list of types
 * by those flags.
 */
package jibtypes;

import ji18n.Language;

/** Order specification items; each has the label it is shown under. */
public class OrderTypeSpec {
    /**
     * These label-only items have no FIX type and no flags, so every has- and requires- test is
     * false for them.
     */
    public static final OrderTypeSpec CLOSE = new OrderTypeSpec("Close");
    public static final OrderTypeSpec DELTA = new OrderTypeSpec("Delta");
    public static final OrderTypeSpec PRICE = new OrderTypeSpec("Price");
    public static final OrderTypeSpec SIZE = new OrderTypeSpec("Size");
    public static final OrderTypeSpec STATUS = new OrderTypeSpec("Status");
    public static final OrderTypeSpec TIME = new OrderTypeSpec("Time");
    public static final OrderTypeSpec VOLUME = new OrderTypeSpec("Volume");

    /**
     * Bit flags: LIMIT, STOP and TRAILING mark the prices an order carries, the NEEDS_ ones those
     * it must have; STP_LMT is 1 | 2 | 8 | 16 = 27.
     */
    private static final int LIMIT = 1, STOP = 2, TRAILING = 4, NEEDS_LIMIT = 8, NEEDS_STOP = 16;
    /** Order types, with their FIX OrdType (tag 40). */
    public static final OrderTypeSpec MKT = new OrderTypeSpec("MKT", "1", 0);
    public static final OrderTypeSpec LMT = new OrderTypeSpec("LMT", "2", LIMIT | NEEDS_LIMIT);
    public static final OrderTypeSpec STP = new OrderTypeSpec("STP", "3", STOP | NEEDS_STOP);
    public static final OrderTypeSpec STP_LMT = new OrderTypeSpec("STP LMT", "4", LIMIT | STOP | NEEDS_LIMIT | NEEDS_STOP);
    public static final OrderTypeSpec TRAIL = new OrderTypeSpec("TRAIL", "P", STOP | TRAILING | NEEDS_STOP);
    public static final OrderTypeSpec[] ALL = { MKT, LMT, STP, STP_LMT, TRAIL };

    private final String key;
    private final String fixType;
    private final int flags;

    private OrderTypeSpec(String key) {
        this(key, null, 0);
    }

    private OrderTypeSpec(String key, String fixType, int flags) {
        this.key = key;
        this.fixType = fixType;
        this.flags = flags;
    }

    public String getFixType() { return fixType; }
    public boolean hasLimitPrice() { return (flags & LIMIT) != 0; }
    public boolean hasStopPrice() { return (flags & STOP) != 0; }
    public boolean hasTrailingAmount() { return (flags & TRAILING) != 0; }
    public boolean requiresLimitPrice() { return (flags & NEEDS_LIMIT) != 0; }
    public boolean requiresStopPrice() { return (flags & NEEDS_STOP) != 0; }

    /**
     * The types of the given ones that the security type and time in force allow: options do not
     * trail, and at the opening (OPG, '2') only market and limit orders go; limitOnly keeps the
     * limit types. Null when none is left.
     */
    public static OrderTypeDescriptor getAvailableTypes(PriceParams params, String exchange, jfix.LegAction secType,
            jfix.FixOrderState state, char tif, Object unused, OrderTypeSpec[] from, boolean limitOnly, String symbol) {
        java.util.List list = new java.util.ArrayList();
        for (int i = 0; i < from.length; i++) {
            OrderTypeSpec t = from[i];
            // From ALL, an option with time in force '2' keeps MKT and LMT; with limitOnly
            // instead, ALL yields LMT and STP_LMT.
            if (secType == jfix.LegAction.OPTION && t.hasTrailingAmount()) continue;
            if (tif == '2' && t.hasStopPrice()) continue;
            if (limitOnly && !t.hasLimitPrice()) continue;
            list.add(t);
        }
        // The kept types stay in the order of from, in a new array.
        return list.isEmpty() ? null : new OrderTypeDescriptor((OrderTypeSpec[])list.toArray(new OrderTypeSpec[list.size()]));
    }

    public String toString() {
        return getLabel();
    }

    public String getLabel() {
        // The key is looked up as English text, so with no translation the label is the key
        // itself, such as "STP LMT".
        return Language.get(key);
    }
}
