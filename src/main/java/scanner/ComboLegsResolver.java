package scanner;

import jclient.RequestContext;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jfix.ConidExchangePair;

import jutils.ComboUtils;

/**
 * Resolves the stock and future legs of a combo. It answers from the combo cache when it can,
 * otherwise from two secdef requests.
 */
public class ComboLegsResolver {

    private final TraderSession session;
    private final RequestContext requestContext;
    private Leg leg1;
    private Leg leg2;
    private elrelin.Contract firstFuture;
    private elrelin.Contract secondFuture;
    private final trader.common.data.EcLookupAcceptor resultSink;
    
    public ComboLegsResolver( LegList legList, trader.common.data.EcLookupAcceptor acceptor) {
        resultSink = acceptor;
        session = TraderSession.getInstance();
        requestContext = session.getRequestContext();
        leg1 = legList.getFirstLeg();
        leg2 = legList.getSecondLeg();
        
        // With a leg missing it only logs and stops, and no request is made.
        if (leg1 == null || leg2 == null) {
            ComboUtils.log( "could not determine combo legs, unexpected scanner response ["+ legList +"]");
            return;
        }
        
        // A cache hit answers the acceptor at once and no secdef requests are sent.
        SecurityQuote quote = session.getComboCache().find( leg1.getConidExchange(), leg2.getConidExchange(), "IBEFP");
        if (quote != null) {
            acceptor.onQuote( quote);
            return;
        }
        
        // Both requests run in parallel. Each handler stores its contract and tries to submit, so
        // whichever reply comes last triggers the spread request.
        session.requestSecDef( ConidExchangePair.forFuture( leg2.getConidExchange()), requestContext, "EFP", new FuturesResponseHandler( this));
        session.requestSecDef( ConidExchangePair.forStock( leg1.getConidExchange()), requestContext, "EFP2", new StockResponseHandler( this));
    }

    private void sendLegRequest() {
        // Waits until both legs have answered. A rejected leg leaves its field null, so nothing is
        // submitted.
        if (firstFuture == null) return;
        if (secondFuture == null) return;
        
        // The stock-leg contract (secondFuture) is passed before the future-leg contract
        // (firstFuture).
        feature.spread.SpreadRequest.submit( session, jcomb.strategy.StrategyAcceptors.DEFAULT.wrap( resultSink),
            "IBEFP", secondFuture, firstFuture, requestContext);
    }

    static elrelin.Contract setFirstFuture( ComboLegsResolver resolver, elrelin.Contract contract) {
        resolver.firstFuture = contract;
        return contract;
    }

    static void requestComboLegs( ComboLegsResolver resolver) {
        resolver.sendLegRequest();
    }

    static trader.common.data.EcLookupAcceptor getResultSink( ComboLegsResolver resolver) {
        return resolver.resultSink;
    }

    static elrelin.Contract setSecondFuture( ComboLegsResolver resolver, elrelin.Contract contract) {
        resolver.secondFuture = contract;
        return contract;
    }

}
