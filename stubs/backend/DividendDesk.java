// Part of the back-end stand-in (the broker's back end cannot be had): answers dividend schedule
// requests (35=U7 -> 35=U8) for its dividend-paying stocks and keeps schedules the client edits.
package backend;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.FixField;
import jfix.FixMessage;

public class DividendDesk implements BackEnd.Handler {
    /** Yearly dividend as a share of the price, by symbol: the stocks that pay. */
    private static final Map YIELDS = new HashMap();

    static {
        YIELDS.put("AAPL", new Double(0.005));
        YIELDS.put("MSFT", new Double(0.0075));
        YIELDS.put("IBM", new Double(0.04));
        YIELDS.put("VOD", new Double(0.075));
    }

    private final QuoteFeed quotes;
    /** symbol -> List of String[] {expiry, amount, pay date or null} that a client stored */
    private final Map edited = new HashMap();

    DividendDesk(QuoteFeed quotes) {
        this.quotes = quotes;
    }

    public synchronized void handle(ClientLink link, FixMessage message) {
        String symbol = message.getField(55);
        if (message.getField(6090) != null) {
            edited.put(symbol, read(message));
            return;
        }
        FixMessage answer = new FixMessage("U8").add(6094, message.getField(6094)).add(55, symbol);
        List payments = (List)edited.get(symbol);
        List stocks = Instrument.find(symbol == null ? "" : symbol, "STK");
        if (payments == null && !stocks.isEmpty() && YIELDS.containsKey(symbol)) payments = schedule((Instrument)stocks.get(0));
        if (payments != null) {
            answer.add(6090, new Integer(payments.size()));
            for (int i = 0; i < payments.size(); i++) {
                String[] p = (String[])payments.get(i);
                answer.add(6091, p[0]).add(6092, p[1]);
                if (p[2] != null) answer.add(6093, p[2]);
            }
        } else {
            answer.add(58, "no dividends for " + symbol);
        }
        link.send(answer);
    }

    /** Eight quarterly payments from this month on, each a quarter of the yearly yield at today's price. */
    private List schedule(Instrument in) {
        double amount = Math.round(quotes.price(in) * ((Double)YIELDS.get(in.symbol)).doubleValue() / 4 * 100) / 100.0;
        GregorianCalendar day = new GregorianCalendar();
        day.set(GregorianCalendar.DAY_OF_MONTH, 8 + in.conid % 10);
        day.add(GregorianCalendar.MONTH, in.conid % 3);
        List list = new ArrayList();
        for (int i = 0; i < 8; i++) {
            GregorianCalendar pay = (GregorianCalendar)day.clone();
            pay.add(GregorianCalendar.DAY_OF_MONTH, 14);
            list.add(new String[] { text(day), String.valueOf(amount), text(pay) });
            day.add(GregorianCalendar.MONTH, 3);
        }
        return list;
    }

    private static List read(FixMessage message) {
        List list = new ArrayList();
        FixField[] f = message.getFields();
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTag() != 6091) continue;
            String pay = i + 2 < f.length && f[i + 2].getTag() == 6093 ? f[i + 2].getString() : null;
            list.add(new String[] { f[i].getString(), f[i + 1].getString(), pay });
        }
        return list;
    }

    private static String text(GregorianCalendar c) {
        return String.valueOf(c.get(GregorianCalendar.YEAR) * 10000 + (c.get(GregorianCalendar.MONTH) + 1) * 100 + c.get(GregorianCalendar.DAY_OF_MONTH));
    }
}
