// Part of the back-end stand-in (the broker's back end cannot be had): answers XML queries (35=UQ:
// 320 id, 6118 query such as "64 all mco=<conid>", "84 all mcoc=<conid> ...", "div <conid|symbol>",
// "64 stk mio=<symbol> meh=NASDAQ", "6 all mid=<prefix>", "1024 mff", "255 all srf=<srf>") with XML
// (in 96) listing the matching instruments of its table; mcoc adds the contracts whose underlying it is.
package backend;

import jfix.FixMessage;

public class XmlQueries implements BackEnd.Handler {
    public void handle(ClientLink link, FixMessage request) {
        String[] words = request.getField(6118).trim().split(" +");
        String type = words.length > 1 && words[1].matches("all|stk|opt|fut") ? words[1].toUpperCase() : "ALL";
        int conid = 0, under = 0;
        String symbol = null, exchange = null, prefix = null;
        boolean bond = false;
        if (words[0].equals("div")) {
            if (words[1].matches("\\d+")) conid = Integer.parseInt(words[1]);
            else symbol = words[1];
            type = "STK";
        }
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            if (eq < 0) continue;
            String key = words[i].substring(0, eq), value = words[i].substring(eq + 1);
            if (key.equals("mco")) conid = Integer.parseInt(value);
            else if (key.equals("mcoc")) conid = under = Integer.parseInt(value);
            else if (key.equals("mio")) symbol = value;
            else if (key.equals("meh")) exchange = value;
            else if (key.equals("mid")) prefix = value.toUpperCase();
            else if (key.equals("srf")) bond = true;
        }
        StringBuffer xml = new StringBuffer("<contracts query=\"").append(words[0]).append("\">");
        for (int i = 0; i < Instrument.TABLE.size() && !bond; i++) {
            Instrument in = (Instrument)Instrument.TABLE.get(i);
            boolean match = conid == 0 || in.conid == conid || (under != 0 && in.underConid == under);
            match &= symbol == null || in.symbol.equalsIgnoreCase(symbol);
            match &= exchange == null || in.exchange.equals(exchange);
            match &= prefix == null || in.symbol.startsWith(prefix);
            match &= type.equals("ALL") || type.equals(in.secType);
            if (match) append(xml, in);
        }
        xml.append("</contracts>");
        link.send(new FixMessage("UQ").add(320, request.getField(320)).add(96, xml));
    }

    private static void append(StringBuffer xml, Instrument in) {
        xml.append("<contract conid=\"").append(in.conid).append("\" symbol=\"").append(in.symbol)
            .append("\" secType=\"").append(in.secType).append("\" exchange=\"").append(in.exchange)
            .append("\" currency=\"").append(in.currency).append('"');
        if (in.expiry != null) xml.append(" expiry=\"").append(in.expiry).append('"');
        if (in.underConid != 0) xml.append(" underConid=\"").append(in.underConid).append("\" strike=\"")
            .append(in.strike).append("\" right=\"").append(in.right).append('"');
        xml.append("/>");
    }
}
