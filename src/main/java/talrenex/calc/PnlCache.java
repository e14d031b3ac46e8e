/*
 * Caches per-position market values keyed by conid and exchange, plus prices and PnL multipliers
 * keyed by conid. fetchPrice and fetchPnlMultiplier answer from the cache when they can. Otherwise
 * they store Double.MAX_VALUE as a placeholder, start an asynchronous request and return that
 * marker. The callbacks, PnlPoller and CacheFillListener, later overwrite the placeholder through
 * the static map accessors. Callers must treat Double.MAX_VALUE (UNSET_VALUE) as "not known yet".
 */
package talrenex.calc;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import jclient.TraderSession;

import talrenex.Execution;
import talrenex.OrderState;
import talrenex.PositionKey;

import jfix.ConidExchangePair;

import trader.common.data.EcLookupCallback;

public class PnlCache {
    /**
     * Marker returned and stored for any value that is not yet known; real values are never
     * expected to equal it.
     */
    public static final double UNSET_VALUE = Double.MAX_VALUE;
    public PnlCache() {
        this.valueCache = new HashMap();
        this.priceByConid = new Hashtable();
        this.pnlMultiplierByConid = new Hashtable();
        this.listener = new CacheFillListener(this);
    }

    private TraderSession client() { 
        return TraderSession.getInstance(); 
    }

    public PositionKey toPositionKey(final Execution fill) {
        return new PositionKey(fill.getAccount(), fill.getContractId());
    }

    /**
     * For example, conid 123 on exchange "X" gives "123.X"; hasCached builds the same string by
     * hand, so the two formats must stay identical.
     */
    public String cacheKey(final OrderState position) {
        return position.getConid() + "." + position.getExchange();
    }

    public boolean hasCached(final int conid, final String exchange) {
        return this.valueCache.containsKey(conid +"." +exchange);
    }

    /** gets the latest value from the cache */
    public double lookupValue(final OrderState position) {
        final String key = cacheKey(position);
        Double val = (Double) this.valueCache.get(key);
        if (val == null) {
            final int conid = position.getConid();
            final String exchange = position.getExchange();
            if (exchange == null) {
                // A position with no exchange cannot be resolved, so it is reported as unknown and
                // nothing is cached.
                return Double.MAX_VALUE;
            }
            // Only the default exchange is read from the position store. Other exchanges return
            // the marker without caching, so they are checked again on every call.
            if (exchange.equals( client().getDefaultExchange())) {
                val = client().getPositionStore().find(exchange, conid).getMarketValue();
                // Once stored, the value is returned from the cache on every later call; nothing
                // in this class refreshes or removes it.
                this.valueCache.put(key, val);
            }
            else return Double.MAX_VALUE;
        }
        return val;
    }

    public double fetchPrice(final OrderState position) {
        final int conid = position.getConid();
        Double val = (Double) this.priceByConid.get(conid);
        if (val != null) return val;
        else {
            // The placeholder makes repeat calls made before the reply arrives return the marker
            // without sending another request.
            this.priceByConid.put(conid, Double.MAX_VALUE); // to lock smth immediately
            client().getDataService().getContract(position.getConid(), position.getContractType()).request(
                    new PnlPoller(this));
            return Double.MAX_VALUE;
        }
    }

    /** requests the pnl multiplier */
    public double fetchPnlMultiplier(final OrderState position) {
        final int conid = position.getConid();
        Double val = (Double) this.pnlMultiplierByConid.get(conid);
        if (val != null) return val;
        else {
           this.pnlMultiplierByConid.put(conid, Double.MAX_VALUE); // to lock smth immediately
           // CacheFillListener replaces the placeholder with the subscription's multiplier when
           // the lookup completes.
           client().getDataService().subscribe(new ConidExchangePair(position.getConid(), position.getPrimaryExchange()), client().getMarketDataConfig().getMode(), "ExecPnl-multiplier", listener);
           return Double.MAX_VALUE;
        }
    }

    private final EcLookupCallback listener;
    private final Map valueCache, priceByConid, pnlMultiplierByConid;

    /**
     * Static accessors let the package's callbacks write into the maps, which are Hashtables whose
     * individual operations are synchronized.
     */
    static Map getPnlMultiplierByConid(PnlCache cache) {
        return cache.pnlMultiplierByConid;
    }

    static Map getPriceByConid(PnlCache cache) {
        return cache.priceByConid;
    }
}
