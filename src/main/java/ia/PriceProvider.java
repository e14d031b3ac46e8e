package ia;

import calvarel.ia.TheoreticalPriceSetIf;

import com.ib.jolt.ref.time.Expiry;

/** Theoretical prices at the middle of the market, for any portfolio and expiry. */
public class PriceProvider implements TheoreticalPriceSetIf {
    public TheoreticalPriceSetIf getTheoreticalPrices(Object portfolioKey, Expiry expiry) {
        return this;
    }

    public TheoreticalPriceSetIf getContractTheoreticalPrices(int conid, Object portfolioKey, Expiry expiry) {
        return this;
    }

    public double getPrice(int conid) {
        return AppContext.getInstance().getMarketData().mid(conid);
    }
}
