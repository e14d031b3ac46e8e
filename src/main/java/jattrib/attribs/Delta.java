package jattrib.attribs;

import jclient.Order;

/** A delta order's delta (as a fraction), written with what it comes to for a quantity. */
public class Delta {
    /** The attribute of a pegged order that holds its delta. */
    public static final jattrib.Attribute ATTRIBUTE = new jattrib.Attribute("Delta");

    private double delta;

    public void setDelta(double delta) {
        this.delta = delta;
    }

    /** E.g. "0.45 (45 of 100)" for the stock hedge of 100 options. */
    public String format(int quantity, Order order) {
        return Math.round(delta * 100) / 100.0 + " (" + Math.round(delta * quantity) + " of " + quantity + ")";
    }
}
