// Part of the back-end stand-in: the trading-hours service. It answers 35=UH (6008 conid) with 35=UL: the
// instrument's time zone (6230), the first day (6233, today there, yyyyMMdd) and for seven days from it the
// trading (6231) and liquid (6232) hours, "HHmm-HHmm" or "CLOSED" joined by ';' (an end before the start is
// the next day), from the instrument's exchange and type; or 58 for a contract it does not have.
package backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jfix.FixMessage;

public class TradingHoursDesk implements BackEnd.Handler {
    public void handle(ClientLink link, FixMessage query) {
        FixMessage answer = new FixMessage("UL").add(6008, query.getField(6008));
        Instrument in = Instrument.find(query.getInt(6008, 0));
        if (in == null) {
            link.send(answer.add(58, "no such contract"));
            return;
        }
        boolean future = "FUT".equals(in.secType), london = "LSE".equals(in.exchange);
        TimeZone zone = TimeZone.getTimeZone(london ? "Europe/London" : future ? "US/Central" : "US/Eastern");
        String trading = london ? "0800-1630" : future ? "1700-1600" : "0400-2000";
        String liquid = london ? "0800-1630" : future ? "0830-1500" : "0930-1600";
        Calendar day = new GregorianCalendar(zone);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setTimeZone(zone);
        answer.add(6230, zone.getID()).add(6233, f.format(day.getTime()));
        StringBuffer t = new StringBuffer(), l = new StringBuffer();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            int dow = day.get(Calendar.DAY_OF_WEEK);
            boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
            // futures trade from Sunday evening to Friday afternoon, each session opening the evening before
            boolean opens = future ? dow != Calendar.FRIDAY && dow != Calendar.SATURDAY : !weekend;
            if (i > 0) {
                t.append(';');
                l.append(';');
            }
            t.append(opens ? trading : "CLOSED");
            l.append(weekend ? "CLOSED" : liquid);
        }
        link.send(answer.add(6231, t.toString()).add(6232, l.toString()));
    }
}
