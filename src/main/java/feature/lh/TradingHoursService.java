package feature.lh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jclient.MessageHandler;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jfix.FixMessage;

/**
 * Asks the back end for a contract's trading hours (35=UH, 6008 conid) and hands the answer (35=UL: 6230 time
 * zone, 6233 first day yyyyMMdd, 6231 trading and 6232 liquid hours, one "HHmm-HHmm" or "CLOSED" per day
 * joined by ';', an end before the start meaning the next day; 58 an error) to the listeners of the contract.
 */
public class TradingHoursService implements MessageHandler {
    private final TraderSession session;
    private final Map listeners = new HashMap();
    private boolean registered;

    public TradingHoursService(TraderSession session) {
        this.session = session;
    }

    public void subscribe(SecurityQuote quote, TradingHoursListener listener) {
        if (!registered) session.addHandler("UL", this);
        registered = true;
        Integer conid = new Integer(quote.getContractId());
        List waiting = (List) listeners.get(conid);
        if (waiting == null) listeners.put(conid, waiting = new ArrayList());
        waiting.add(listener);
        if (waiting.size() == 1) session.send(new FixMessage("UH").add(6008, conid));
    }

    public void onMessage(FixMessage m) {
        List waiting = (List) listeners.remove(new Integer(m.getInt(6008, 0)));
        if (waiting == null) return;
        TradingHours hours = null;
        if (m.getField(58) == null) {
            TimeZone zone = TimeZone.getTimeZone(m.getString(6230));
            String first = m.getString(6233);
            Calendar day = new GregorianCalendar(zone);
            day.clear();
            day.set(Integer.parseInt(first.substring(0, 4)), Integer.parseInt(first.substring(4, 6)) - 1, Integer.parseInt(first.substring(6)));
            hours = new TradingHours(parse(m.getString(6231), zone, day), parse(m.getString(6232), zone, day));
            SecurityQuote quote = session.getQuoteManager().getQuote(m.getInt(6008, 0));
            if (quote != null) {
                quote.getContract().tradingHours = m.getString(6231);
                quote.getContract().liquidHours = m.getString(6232);
            }
        }
        for (int i = 0; i < waiting.size(); i++) ((TradingHoursListener) waiting.get(i)).onHours(hours);
    }

    /** One SessionHours per day from the first; each expires at the end of its day */
    static List parse(String text, TimeZone zone, Calendar first) {
        List days = new ArrayList();
        Calendar day = (Calendar) first.clone();
        String[] parts = text.split(";");
        for (int i = 0; i < parts.length; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            long start = day.getTimeInMillis();
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            int open = 0, minutes = 0;
            if (!"CLOSED".equals(parts[i])) {
                open = minuteOf(parts[i].substring(0, 4));
                minutes = minuteOf(parts[i].substring(5, 9)) - open;
                if (minutes <= 0) minutes += 1440;
            }
            days.add(new SessionHours(zone, open, minutes, start, next.getTimeInMillis()));
        }
        return days;
    }

    private static int minuteOf(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2));
    }
}
