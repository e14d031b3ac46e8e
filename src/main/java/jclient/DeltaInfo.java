package jclient;

/** A delta order's reference: the stock price and the delta (in percent); Double.MAX_VALUE when not set. */
public class DeltaInfo {
    double stockPrice = Double.MAX_VALUE;
    double delta = Double.MAX_VALUE;

    public double getStockPrice() { return stockPrice; }
    public double getDelta() { return delta; }
}
