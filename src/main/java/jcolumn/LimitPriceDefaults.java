package jcolumn;

import jclient.LimitPriceField;
import jclient.TraderSession;
import jfix.LegAction;

public class LimitPriceDefaults {
    /** A new security or type starts with an empty limit, which its first quote then fills. */
    public static void apply(LimitPriceField field, TraderSession session, LegAction type, String symbol) {
        field.setText(null);
    }
}
