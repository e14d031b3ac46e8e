package jclient;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import elrelin.Contract;
import optionmodel.PriceModel;
import trader.common.data.EcLookupCallback;

/**
 * A contract's model: its quote (subscribed while model listeners hold it), multiplier and price
 * model. It is its own market data.
 */
public class EcModel extends SecurityQuote implements QuoteListener {
    private final TraderSession session;
    private final List listeners = new ArrayList();
    private final List waiting = new ArrayList();
    private final PriceModel priceModel = new PriceModel();
    private double multiplier = 1;

    EcModel(TraderSession session, Contract contract) {
        super(contract);
        this.session = session;
        addQuoteListener(this, 0);
    }

    public int getConid() { return getContractId(); }

    public double getMultiplier() { return multiplier; }

    /** Resolves the contract's definition, then hands the model to the callback. */
    public void request(final EcLookupCallback callback) {
        session.getContractResolver().resolve(getConid(), new ContractCallback() {
            public void onExecReport(elrelin.ContractLookup lookup, TraderSession s, ContractResponse response) {
                multiplier = response.getMessage().getDouble(231, 1);
                callback.onAcquired(EcModel.this);
            }
        });
    }

    public void addListener(ModelListener l) {
        if (listeners.isEmpty()) session.getQuoteSubscriptions().subscribe(this);
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(ModelListener l) {
        if (listeners.remove(l) && listeners.isEmpty()) session.getQuoteSubscriptions().unsubscribe(this);
    }

    public EcModel getMarketData() { return this; }

    /** Runs the callback when a price arrives, or once the timeout passes without one. */
    public void subscribe(MarketField field, int timeoutMillis, final Runnable callback) {
        if (getPrice() != Double.MAX_VALUE) {
            callback.run();
            return;
        }
        waiting.add(callback);
        Timer timer = new Timer(timeoutMillis, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (waiting.remove(callback)) callback.run();
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /** The last price, else the middle of bid and ask; Double.MAX_VALUE without a quote. */
    public double getPrice() {
        QuoteUpdate q = getLastQuote();
        if (q == null) return Double.MAX_VALUE;
        if (q.hasLast()) return q.getLastPrice();
        if (q.hasBid() && q.hasAsk()) return (q.getBidPrice() + q.getAskPrice()) / 2;
        return Double.MAX_VALUE;
    }

    public PriceModel getPriceModel() { return priceModel; }

    public void onQuote(QuoteUpdate update) {
        if (getPrice() == Double.MAX_VALUE) return;
        priceModel.setReady();
        Object[] w = waiting.toArray();
        waiting.clear();
        for (int i = 0; i < w.length; i++) ((Runnable)w[i]).run();
    }
}
