/*
 * Wraps a lookup acceptor so its quote or failure reaches it on the Swing event thread: each
 * callback builds a new instance holding the target and the result, queues it with invokeLater,
 * and its run passes the result on.
 */
package jcomb.strategy;

import javax.swing.SwingUtilities;

import jclient.SecurityQuote;
import trader.common.data.EcLookupAcceptor;

/** Hands a strategy lookup's result to its acceptor on the event thread. */
public class StrategyAcceptors implements EcLookupAcceptor, Runnable {
    public static final StrategyAcceptors DEFAULT = new StrategyAcceptors(null, null, null);

    private final EcLookupAcceptor target;
    private final SecurityQuote quote;
    private final String reason;

    private StrategyAcceptors(EcLookupAcceptor target, SecurityQuote quote, String reason) {
        this.target = target;
        this.quote = quote;
        this.reason = reason;
    }

    /**
     * The returned instance holds the acceptor as its target; this instance is not changed.
     */
    public EcLookupAcceptor wrap(EcLookupAcceptor acceptor) {
        return new StrategyAcceptors(acceptor, null, null);
    }

    public void onQuote(SecurityQuote q) {
        SwingUtilities.invokeLater(new StrategyAcceptors(target, q, null));
    }

    public void onFailure(String why) {
        SwingUtilities.invokeLater(new StrategyAcceptors(target, null, why));
    }

    /**
     * A null quote counts as failure, so the target gets onFailure with the reason, which may be
     * null.
     */
    public void run() {
        if (quote != null) target.onQuote(quote);
        else target.onFailure(reason);
    }
}
