package talrenex;

import java.io.Serializable;

import jfix.FieldCache;
import jfix.ProductSpec;

/**
 * Data class for holding position data.
 */
public class PositionData implements Serializable {
    /**
     * The cache is transient and the instance initializer does not run on deserialization, so a
     * deserialized object has a null cache.
     */
    private static final long serialVersionUID = 1L;
    
    /** The product spec (symbol and exchange). */
    private ProductSpec spec;
    
    /** The number of lots held. */
    private int lots;
    
    /** The price. */
    private double price;
    
    /** The stop price. */
    private double stop;
    
    /** The field cache. */
    transient FieldCache cache;
    
    /** The average price. */
    private double avgPrice;
    
    /** The state used by {@link #resetState(boolean)}. */
    private int state;
    
    {
    	// Runs before either constructor body, so every new instance starts with a fresh cache and
    	// state 1.
    	cache = new FieldCache();
    	state = 1;
    }
    
    /**
     * Minimal constructor.
     * 
     * @param spec
     *           the product spec
     */
    public PositionData(ProductSpec spec) {
        this.spec = spec;
    }
    
    /**
     * Constructor.
     *
     * @param spec
     *           the product spec
     * @param lots
     *           the number of lots held
     * @param avgPrice
     *           the average price
     */
    public PositionData(ProductSpec spec, int lots, double avgPrice) {
        this.spec = spec;
        this.lots = lots;
        this.avgPrice = avgPrice;
    }
    
    /**
     * Returns the symbol of the spec.
     * 
     * @return the symbol
     */
    public String getSymbol() {
        // getSymbol and getExchange throw NullPointerException when spec is null, which setSpec
        // allows.
        return this.spec.getSymbol();
    }
    
    /**
     * Returns the exchange of the spec.
     * 
     * @return the exchange
     */
    public String getExchange() {
        return this.spec.getExchange();
    }
    
    /**
     * Gets the spec.
     * 
     * @return the spec
     */
    public ProductSpec getSpec() {
        return spec;
    }
    
    /**
     * Gets the lots.
     * 
     * @return the lots
     */
    public int getLots() {
        return lots;
    }
    
    /**
     * Gets the quantity.
     * 
     * @return the lots
     */
    public int getQuantity() {
        // Quantity and lots are the same field. getQuantity and setQuantity simply alias lots.
        return lots;
    }
    
    /**
     * Gets the price.
     * 
     * @return the price
     */
    public double getPrice() {
        return price;
    }
    
    /**
     * Gets the stop.
     * 
     * @return the stop price
     */
    public double getStop() {
        return stop;
    }
    
    /**
     * Gets the cache.
     * 
     * @return the cache
     */
    public FieldCache getCache() {
        return cache;
    }
    
    /**
     * Gets the avg price.
     * 
     * @return the avg price
     */
    public double getAvgPrice() {
        return avgPrice;
    }
    
    /**
     * Sets the spec.
     * 
     * @param spec
     *            the new spec
     */
    public void setSpec(ProductSpec spec) {
        this.spec = spec;
    }
    
    /**
     * Sets the lots.
     * 
     * @param lots
     *            the new lots
     */
    public void setLots(int lots) {
        this.lots = lots;
    }
    
    /**
     * Sets the lots.
     * 
     * @param quantity
     *            the new quantity
     */
    public void setQuantity(int quantity) {
        this.lots = quantity;
    }
    
    /**
     * Sets the price.
     * 
     * @param price
     *            the new price
     */
    public void setPrice(double price) {
        this.price = price;
    }
    
    /**
     * Sets the stop price.
     * 
     * @param stop
     *            the new stop price
     */
    public void setStop(double stop) {
        this.stop = stop;
    }
    
    /**
     * Adds the incremental to lots value.
     * 
     * @param incremental
     *            the incremental
     */
    public void addLots(int incremental) {
        this.lots += incremental;
    }
    
    /**
     * Multiplies the lots by multiple
     * 
     * @param multiple
     *            the factor to multiply the lots by
     */
    public void multiplyLots(int multiple) {
        // Overflow wraps silently, as in plain int arithmetic.
        this.lots *= multiple;
    }
    
    /**
     * Sets the avg price.
     * 
     * @param avgPrice
     *            the new avg price
     */
    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }
    
    /**
     * Resets the state to 1. When {@code isSecondaryZeroing} is set and the state is below 1,
     * the average price is first set to the lots.
     *
     * @param isSecondaryZeroing
     *            whether the average price may be updated
     */
    public void resetState(boolean isSecondaryZeroing) {
        if (isSecondaryZeroing == false) {
            state = 1;
            return;
        }
        if (state < 1) {
            // Copies the lot count into the average price, e.g. 5 lots gives avgPrice 5.0.
            avgPrice = lots;
        }
        state = 1;
    }
    
    /**
     * Applies a fill: the lots change by its signed quantity. Adding to the position moves the
     * average price toward the fill's price; reducing keeps it; turning the position over starts
     * it at the fill's price.
     */
    public void update(PositionUpdate fill, ExecReport report, boolean liveTrade) {
        final int qty = (int) fill.quantity;
        final int after = lots + qty;
        if (lots == 0 || (lots > 0) == (qty > 0)) {
            avgPrice = after == 0 ? 0 : (avgPrice * lots + fill.price * qty) / after;
        } else if ((after > 0) != (lots > 0) && after != 0) {
            avgPrice = fill.price;
        }
        lots = after;
        price = fill.price;
    }

    /**
     * Checks whether the lots or the average price is positive and the symbol is not empty.
     * 
     * @return true if this position is valid
     */
    public boolean isValid() {
        // Requires a non-empty symbol and either positive lots or a positive average price. For
        // example, 0 lots with avgPrice 2.5 is valid, but -3 lots with avgPrice 0 is not. Throws
        // if spec is null.
        return (lots > 0 || avgPrice > 0) && jutils.ComboUtils.isNotEmpty(spec.getSymbol());
    }
    
} /* END: PositionData.java */
