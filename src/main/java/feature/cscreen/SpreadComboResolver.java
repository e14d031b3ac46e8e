/*
 * The constructor does all the work. It reads the entry's legs into two parallel arrays and sends
 * one spread request, whose answer goes to the callback.
 */
package feature.cscreen;

import feature.spread.SpreadRequest;
import jclient.TraderSession;
import scanner.ContractEntry;
import scanner.ContractUtils;
import scanner.Leg;
import scanner.LegList;
import trader.common.data.EcLookupAcceptor;

/** Resolves a spread combo row from its legs through a spread request on SMART. */
public class SpreadComboResolver {
    public SpreadComboResolver(ContractEntry entry, EcLookupAcceptor callback) {
        LegList legs = ContractUtils.getLegs(entry);
        // Index i of conids and ratios describes the same leg, so for leg 0 both conids[0] and
        // ratios[0] come from it.
        int[] conids = new int[legs.getCount()];
        int[] ratios = new int[legs.getCount()];
        for (int i = 0; i < conids.length; i++) {
            Leg leg = legs.getLeg(i);
            conids[i] = leg.getConidExchange().conid;
            ratios[i] = leg.getRatio();
        }
        TraderSession session = TraderSession.getInstance();
        // The request is sent at once, and the resolver keeps no reference to it.
        new SpreadRequest(session, callback, "SMART", conids, ratios, session.getRequestContext()).send();
    }
}
