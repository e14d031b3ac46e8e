/*
 * Checks which order rows the account and session filters accept, when a row shows its text, how
 * prices are scaled in place, and that the execution report header and row stay aligned; each test
 * builds its own rows.
 */
package talrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jclient.Account;
import jfix.FixMessage;
import trader.common.AccountGroup;
import trader.common.AccountSource;
import trader.order.OrderKinds;

/** Which order rows the account and session filters let through; the rows' texts and prices. */
public class FiltersTest {
    /**
     * Always adds the text note, so only the account, status and kind vary between rows.
     */
    static OrderState row(String account, String status, String kind) {
        return new OrderState(new FixMessage('8').add(1, account).add(39, status).add(6043, kind).add(58, "note"));
    }

    static AccountSource source(final Account a) {
        return new AccountSource() {
            public Account getAccount() { return a; }
        };
    }

    @Test
    public void accountFilterMatchesSessionContextOrTicketGroup() {
        OrderState r = row("DU100001", "1", "RAPID");
        assertTrue(new AccountMatchFilter(new Account("DU100001", 100001, null)).matches(r));
        assertFalse(new AccountMatchFilter(new Account("DU100002", 100002, null)).matches(r));
        // This account is named x, unlike the row's account, so this match cannot rest on the
        // name.
        assertTrue(new AccountMatchFilter(source(new Account("x", 100001, null))).matches(r));
        // A source with no account matches nothing.
        assertFalse(new AccountMatchFilter(source(null)).matches(r));
        // A group matches when any of its numbers is the row's, here 100001 beside 5.
        assertTrue(new AccountMatchFilter(new AccountGroup(new int[] { 5, 100001 })).matches(r));
    }

    @Test
    public void sessionFilterNeedsTheCurrentAccountAndTheSameKind() {
        AccountSource current = source(new Account("DU100001", 100001, null));
        assertTrue(new SessionMatchFilter(OrderKinds.RAPID, current).matches(row("DU100001", "1", "RAPID")));
        assertFalse(new SessionMatchFilter(OrderKinds.RAPID, current).matches(row("DU100001", "1", "OTHER")));
        assertFalse(new SessionMatchFilter(OrderKinds.RAPID, source(null)).matches(row("DU100001", "1", "RAPID")));
    }

    @Test
    public void textShowsOnlyForActiveTradesAndPricesScale() {
        StringFieldProvider p = new StringFieldProvider();
        assertEquals("note", p.tradeText(row("A1", "1", "")));
        assertEquals("", p.tradeText(row("A1", "2", "")));
        // Scaling by 0.01 changes the array in place, 250 to 2.5 and 10 to 0.1, and returns the
        // first scaled price.
        PriceFields fields = new PriceFields(new double[] { 250, 10 });
        assertEquals(2.5, new PriceScaler(null, 0.01).scale(fields), 1e-9);
        assertEquals(0.1, fields.prices[1], 1e-9);
    }

    @Test
    public void headerAndRowKeepTheirColumnsAligned() {
        ExecReport r = new ExecReport(new Execution(new FixMessage('8').add(17, "E1.00").add(54, "2").add(55, "IBM").add(60, "20260102-09:30:00")));
        // Four ids give five cells because the timestamp splits into a Time and a Date cell; every
        // cell, the last too, ends with the separator, and side 2 prints as SELL.
        int[] cols = { 2, 19, 10, 3 };
        assertEquals("Action,Text,Time,Date,Underlying,", ExecReportMgr.buildHeaderRow(cols, new ExecTableColumnCollection(), 100, ","));
        assertEquals("SELL,,09:30:00,20260102,IBM,", ExecReportMgr.formatRow(r, cols, false, 100, false, ","));
    }
}
