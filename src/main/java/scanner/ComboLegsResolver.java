/*
 * Resolves the two legs of an EFP combo from a scanner leg list and submits a spread request for
 * them. The constructor treats the first leg as the stock and the second as the future. When a
 * quote for the pair under "IBEFP" is already in the combo cache, that quote goes straight to the
 * acceptor. Otherwise two secdef lookups are sent, one for the future leg and one for the stock
 * leg. Their handlers store each returned contract through the static setters and then call
 * requestComboLegs.
 */
package scanner;

import jclient.RequestContext;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jfix.ConidExchangePair;

import jutils.ComboUtils;

public class ComboLegsResolver {

    private final TraderSession session;
    private final RequestContext requestContext;
    private Leg stockLeg;
    private Leg futureLeg;
    /**
     * This field and stockContract stay null until their secdef reply arrives with exactly one
     * contract.
     */
    private elrelin.Contract futureContract;
    private elrelin.Contract stockContract;
    private final trader.common.data.EcLookupAcceptor resultSink;
    
    public ComboLegsResolver( LegList legList, trader.common.data.EcLookupAcceptor acceptor) {
        resultSink = acceptor;
        session = TraderSession.getInstance();
        requestContext = session.getRequestContext();
        stockLeg = legList.getFirstLeg();
        futureLeg = legList.getSecondLeg();
        
        // With either leg missing, nothing is requested and the acceptor is never called.
        if (stockLeg == null || futureLeg == null) {
            ComboUtils.log( "could not determine combo legs, unexpected scanner response ["+ legList +"]");
            return;
        }
        
        // A cached quote skips both secdef lookups.
        SecurityQuote quote = session.getComboCache().find( stockLeg.getConidExchange(), futureLeg.getConidExchange(), "IBEFP");
        if (quote != null) {
            acceptor.onQuote( quote);
            return;
        }
        
        session.requestSecDef( ConidExchangePair.forFuture( futureLeg.getConidExchange()), requestContext, "EFP", new FuturesResponseHandler( this));
        session.requestSecDef( ConidExchangePair.forStock( stockLeg.getConidExchange()), requestContext, "EFP2", new StockResponseHandler( this));
    }

    private void sendLegRequest() {
        // Each handler calls this after storing its contract, so the first reply returns here and
        // the second one submits.
        if (futureContract == null) return;
        if (stockContract == null) return;
        
        // The stock-leg contract (stockContract) is passed before the future-leg contract
        // (futureContract).
        feature.spread.SpreadRequest.submit( session, jcomb.strategy.StrategyAcceptors.DEFAULT.wrap( resultSink),
            "IBEFP", stockContract, futureContract, requestContext);
    }

    /**
     * Static accessors let the handlers write and read private state; each setter returns the
     * contract it was given.
     */
    static elrelin.Contract setFutureContract( ComboLegsResolver resolver, elrelin.Contract contract) {
        resolver.futureContract = contract;
        return contract;
    }

    static void requestComboLegs( ComboLegsResolver resolver) {
        resolver.sendLegRequest();
    }

    static trader.common.data.EcLookupAcceptor getResultSink( ComboLegsResolver resolver) {
        return resolver.resultSink;
    }

    static elrelin.Contract setStockContract( ComboLegsResolver resolver, elrelin.Contract contract) {
        resolver.stockContract = contract;
        return contract;
    }

}
