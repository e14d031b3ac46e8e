package jclient;

import jbook.Level;

/** A security's market: the levels of its book on both sides, and whether it is marked (no live prices). */
public class MarketData {
    /** The state of a book that was cleared: it has no levels. */
    public static final Object CLEARED = new Object();

    private final Book book;
    private final boolean marked;

    public MarketData(Level[] bids, Level[] asks, boolean marked) {
        book = new Book(new Side(bids), new Side(asks));
        this.marked = marked;
    }

    public Book getBook() {
        return book;
    }

    public boolean isMarked() {
        return marked;
    }

    /** The two sides of a book. */
    public static class Book {
        private final Side bids;
        private final Side asks;

        Book(Side bids, Side asks) {
            this.bids = bids;
            this.asks = asks;
        }

        public Side getBids() {
            return bids;
        }

        public Side getAsks() {
            return asks;
        }
    }

    /** One side's levels, best first. */
    public static class Side {
        private final Level[] levels;

        Side(Level[] levels) {
            this.levels = levels;
        }

        public Level[] getLevels() {
            return levels;
        }
    }
}
