package com.ib.chart.order;

/** An order shown on a chart: side, quantity and limit price. */
public class ChartOrder {
    private final String side;
    private final int quantity;
    private final double price;

    public ChartOrder(String side, int quantity, double price) {
        this.side = side;
        this.quantity = quantity;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    /** e.g. "BUY 100 @ 190.5" */
    public String toString() {
        return side + " " + quantity + " @ " + price;
    }
}
