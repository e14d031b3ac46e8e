package jattrib.attribs;

import jclient.SecurityQuote;

/** Which quotes a cross order can be sent for: stocks on an exchange that crosses. */
public class CrossType {
    private static final String[] CROSSING = { "NYSE", "NASDAQ", "ISE", "BOX", "LSE" };

    public static boolean isSupported(SecurityQuote quote) {
        for (int i = 0; i < CROSSING.length; i++) {
            if (CROSSING[i].equals(quote.getExchange())) return true;
        }
        return false;
    }

    /** Only stocks are crossed: a quote of another security type is excluded. */
    public static boolean isExcluded(SecurityQuote quote) {
        String type = quote.getContract().secType;
        return type != null && !"STK".equals(type);
    }
}
