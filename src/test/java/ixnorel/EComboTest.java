/*
 * Exercises ECombo against combo contracts cached in the trader session: legs are added,
 * buildCombo resolves them into a ComboOrder and its leg set, and later calls validate, reorder or
 * extend that built state. Each test first caches the contracts a combo may use, because
 * buildCombo looks for them in the session. Most later checks rely on an earlier buildCombo call.
 * Leg validation and short-sale slot assignment depend on whether the OrderCreator carries a
 * clearing, so those tests run the same legs with and without one.
 */
package ixnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import elrelin.Contract;
import elrelin.SecDef;
import jattrib.attribs.Clearing;
import jclient.OrderCreator;
import jclient.OrderInfo;
import jclient.ShortSaleSlot;
import jclient.TraderSession;
import jcomb.ComboKey;
import jcomb.ComboLegSet;
import jcomb.ComboOrder;
import jcomb.ComboOrderContract;
import jfix.Mnemonic;
import jsetting.DNUnderlyingInfo;

public class EComboTest {
    private TraderSession session;

    @Before
    public void session() {
        // Reuses the existing session when there is one, so combo contracts cached by earlier
        // tests can still be in its list.
        session = TraderSession.getInstance() != null ? TraderSession.getInstance() : new TraderSession();
    }

    /**
     * Every contract the helpers make is AAPL on CBOE, with only the conid and security type
     * varying. The cached combo itself uses conid 1 with type BAG.
     */
    static Contract contract(int conid, String secType) {
        Contract c = new Contract();
        c.conid = conid;
        c.symbol = "AAPL";
        c.exchange = "CBOE";
        c.secType = secType;
        return c;
    }

    static ComboLeg leg(int conid, int ratio, char side) {
        ComboLeg leg = new ComboLeg();
        leg.setConId(conid);
        leg.setRatio(ratio);
        leg.setAction(side);
        return leg;
    }

    /** Caches a combo contract of AAPL on CBOE whose legs may use the contracts. */
    private void cache(Contract[] contracts) {
        // The combo is keyed by the AAPL mnemonic and its own BAG contract; the given contracts
        // are appended to its contract list in the order passed.
        ComboOrderContract coc = new ComboOrderContract(new Mnemonic("AAPL"), contract(1, "BAG"));
        for (int i = 0; i < contracts.length; i++) coc.getContracts().add(contracts[i]);
        session.getComboContracts().add(coc);
    }

    private static OrderInfo order(String exchange) {
        OrderInfo oi = new OrderInfo();
        oi.symbol = "AAPL";
        oi.exchange = exchange;
        return oi;
    }

    @Test
    public void buildComboGivesEachLegItsCachedContract() {
        // Legs are added out of cache order, 11 before 10, and use only two of the three cached
        // contracts. The test expects leg 0 of the built set to stay conid 11 and leg 10 to keep
        // ratio 2.
        cache(new Contract[] { contract(10, "OPT"), contract(11, "OPT"), contract(12, "OPT") });
        ECombo combo = new ECombo();
        combo.addLeg(leg(11, 1, '1'));
        combo.addLeg(leg(10, 2, '2'));
        ComboOrder order = combo.buildCombo(order("CBOE"), false);
        assertTrue(order.isResolved());
        ComboLegSet set = order.getComboLegSet();
        assertEquals(2, set.getLegCount());
        assertEquals(11, set.getLeg(0).getConId());
        assertEquals(2, combo.getComboLeg(10).getRatio());
        assertTrue(combo.isComplete());
    }

    @Test
    public void smartOrUncachedCombosComeBackIncomplete() {
        ECombo combo = new ECombo();
        combo.addLeg(leg(10, 1, '1'));
        // The order goes to ISE while the combo cached by this class is on CBOE, and the test
        // expects the result to be unresolved.
        assertFalse(combo.buildCombo(order("ISE"), false).isResolved());
        cache(new Contract[] { contract(10, "OPT") });
        OrderInfo smart = order("SMART");
        combo.setUnderlyingInfo(new DNUnderlyingInfo(99, 1));
        // With underlying info set and the second argument true, the SMART order's exchange is
        // rewritten in place to ISE, yet the combo still comes back unresolved.
        assertFalse(combo.buildCombo(smart, true).isResolved());
        assertEquals("with underlying info SMART becomes ISE", "ISE", smart.exchange);
    }

    @Test
    public void hedgeLegScalesTheLegsToWholeRatios() {
        // The hedge contract is cached beside the option so that the leg buildCombo adds for conid
        // 20 can resolve.
        Contract hedge = contract(20, "HEDGE");
        cache(new Contract[] { contract(10, "OPT"), hedge });
        ECombo combo = new ECombo();
        combo.addLeg(leg(10, 3, '1'));
        // Underlying info for conid 20 with weight 1.5: scaling by 2 turns leg 10's ratio 3 into 6
        // and the hedge's 1.5 into 3.
        combo.setUnderlyingInfo(new DNUnderlyingInfo(20, 1.5));
        ComboLegSet set = combo.buildCombo(order("CBOE"), false).getComboLegSet();
        // weights 300 and 150 have gcd 150: the factor 2 makes the hedge weight 1.5 whole
        assertEquals(6, combo.getComboLeg(10).getRatio());
        assertEquals(3, combo.getComboLeg(20).getRatio());
        // The added hedge leg is expected on side '2', while the option leg was added on side '1'.
        assertEquals('2', combo.getComboLeg(20).getSide());
        // The leg set holds the very same underlying info object as the combo.
        assertSame(combo.getUnderlyingInfo(), set.getUnderlyingInfo());
    }

    @Test
    public void legRulesAndShortSaleRulesWhenClearing() throws Exception {
        ECombo combo = new ECombo();
        // A zero ratio fails the basic leg check even with no OrderCreator at all.
        combo.addLeg(leg(10, 0, '1'));
        expect(combo, null, "conid, ratio, side");
        combo = new ECombo();
        ComboLeg l = leg(10, 1, '2');
        combo.addLeg(l);
        OrderCreator oc = new OrderCreator(null);
        oc.setAction('1');
        // Without a clearing on the OrderCreator, any short-sale info on a leg is refused.
        l.setShortSale('5', 1, null);
        expect(combo, oc, ErrorMessages.SHORT_SALE_INFO_NOT_ALLOWED);
        // With a clearing the same leg passes. Each step below changes one value from this valid
        // state and expects a specific message.
        oc.setClearing(new Clearing("AWAY", false));
        combo.validateLegs(oc);
        l.setOpenClose(7);
        expect(combo, oc, "Open/Close: 7");
        l.setOpenClose(1);
        // Order action '2' with a sold leg carrying short-sale info is refused; action '1' is then
        // restored for the slot checks.
        oc.setAction('2');
        expect(combo, oc, ErrorMessages.INVALID_SHORT_SALE);
        oc.setAction('1');
        // Slot 3 is refused, slot 1 must have no location and slot 2 must have one. A blank
        // short-sale type with slot 2 and a location is still refused.
        l.setShortSale('5', 3, null);
        expect(combo, oc, ErrorMessages.INVALID_SHORT_SALE_SLOT);
        l.setShortSale('5', 1, "LOC");
        expect(combo, oc, ErrorMessages.LOCATION_NOT_ALLOWED);
        l.setShortSale('5', 2, null);
        expect(combo, oc, ErrorMessages.LOCATION_REQUIRED);
        l.setShortSale(' ', 2, "LOC");
        expect(combo, oc, ErrorMessages.INVALID_SHORT_SALE);
    }

    /**
     * Passes only if validateLegs throws a ComboException whose message begins with "Leg 0" and
     * contains the expected text after that prefix. The check indexOf > 0 rejects a match at
     * position 0.
     */
    private static void expect(ECombo combo, OrderCreator oc, String message) {
        try {
            combo.validateLegs(oc);
            fail("no error: " + message);
        } catch (ComboException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Leg 0") && e.getMessage().indexOf(message) > 0);
        }
    }

    @Test
    public void whenClearingTheOrderGetsLegCodesAndTheShortLegsSlot() {
        cache(new Contract[] { contract(10, "OPT"), contract(11, "OPT") });
        ECombo combo = new ECombo();
        combo.addLeg(leg(10, 1, '1'));
        ComboLeg sold = leg(11, 1, '2');
        sold.setShortSale('5', 2, "LOC");
        combo.addLeg(sold);
        combo.getLegByConId(10).setOpenClose(2);
        combo.buildCombo(order("CBOE"), false);
        // The anonymous OrderCreator records what assignShortSaleSlots hands it instead of
        // applying it: element 0 gets the leg codes and element 1 the short-sale slots.
        final Object[] got = new Object[2];
        OrderCreator oc = new OrderCreator(null) {
            public void setLegCodes(int[] codes) { got[0] = codes; }
            public void setShortSaleSlots(ShortSaleSlot[] slots) { got[1] = slots; }
        };
        // Returns true even without a clearing, yet passes nothing on.
        assertTrue(combo.assignShortSaleSlots(oc));
        assertNull("without clearing nothing is set", got[0]);
        oc.setClearing(new Clearing("AWAY", false));
        assertTrue(combo.assignShortSaleSlots(oc));
        // Codes follow leg order: leg 10's explicit open/close 2 first, then 1 for the sold leg
        // with short-sale info. Only that sold leg gets a slot.
        assertEquals(2, ((int[])got[0])[0]);
        assertEquals("the open short leg's flag", 1, ((int[])got[0])[1]);
        assertNull(((ShortSaleSlot[])got[1])[0]);
        assertNotNull(((ShortSaleSlot[])got[1])[1]);
    }

    @Test
    public void reorderFollowsTheKeyAndDropsLegsItLacks() {
        cache(new Contract[] { contract(10, "OPT"), contract(11, "OPT"), contract(12, "OPT") });
        ECombo combo = new ECombo();
        combo.addLeg(leg(10, 1, '1'));
        combo.addLeg(leg(11, 1, '2'));
        combo.addLeg(leg(12, 1, '2'));
        combo.buildCombo(order("CBOE"), false);
        // Key entries are conids as strings. Conid 11 is absent from the key, so its leg is
        // dropped, and both the leg list and the built leg set take the key's order.
        Vector key = new Vector();
        key.add("12");
        key.add("10");
        assertTrue(combo.reorderLegs(new ComboKey(key)));
        assertEquals(2, combo.getLegs().size());
        assertEquals(12, ((ComboLeg)combo.getLegs().get(0)).getConId());
        assertEquals(12, combo.getComboLegSet().getLeg(0).getConId());
        assertEquals(10, combo.getComboLegSet().getLeg(1).getConId());
    }

    @Test
    public void aSingleContractSecDefBecomesTheOrderContract() {
        cache(new Contract[] { contract(10, "OPT") });
        ECombo combo = new ECombo();
        combo.addLeg(leg(10, 1, '1'));
        combo.buildCombo(order("CBOE"), false);
        // SecDef text uses the FIX field separator between tag=value pairs. A message with only
        // the symbol, twice, is refused. One carrying conid 5 in 6008 replaces the order contract
        // and moves the leg to ISE.
        String soh = String.valueOf(jfix.FixMessage.SOH);
        assertFalse(combo.addContractToCombo(SecDef.parse("55=AAPL" + soh + "55=AAPL")));
        assertTrue(combo.addContractToCombo(SecDef.parse("55=AAPL" + soh + "207=ISE" + soh + "6008=5")));
        assertEquals(5, combo.getComboOrderContract().getContract().getConid());
        assertEquals("AAPL", combo.getComboOrderContract().getMnemonic().toString());
        assertEquals("ISE", ((ComboLeg)combo.getLegs().get(0)).getExchange());
    }
}
