package jbook;

/** One level of a book: who quotes it (the market maker or exchange), its price and size. */
public class Level {
    private final String marketMaker;
    private final double price;
    private final int size;

    public Level(String marketMaker, double price, int size) {
        this.marketMaker = marketMaker;
        this.price = price;
        this.size = size;
    }

    public String getMarketMaker() {
        return marketMaker;
    }

    public double getPrice() {
        return price;
    }

    public int getSize() {
        return size;
    }
}
