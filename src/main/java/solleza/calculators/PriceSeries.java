package solleza.calculators;

/** A series of prices, one per time. */
public interface PriceSeries {
}
