package feature.configure.data_holders.avgprice;

/** Writes average prices with the decimals of the place that shows them. */
public class AveragePriceFormater {
    /** Where an average price shows; constants compared with ==. */
    public static class TYPE {
        /** The blotter: four decimals. */
        public static final TYPE BLOTTER = new TYPE(4);

        final int decimals;

        private TYPE(int decimals) { this.decimals = decimals; }
    }

    /** Blank for Double.MAX_VALUE, no price. */
    public static String format(double price, TYPE type) {
        if (price == Double.MAX_VALUE) return "";
        double scale = Math.pow(10, type.decimals);
        return String.valueOf(Math.round(price * scale) / scale);
    }
}
