package com.ib.jolt.ref.time;

/** An expiry date (yyyymmdd): the bucket of the contracts that expire then. */
public class Expiry {
    private final String date;

    public Expiry(String date) {
        this.date = date;
    }

    public boolean equals(Object o) { return o instanceof Expiry && ((Expiry)o).date.equals(date); }

    public int hashCode() { return date.hashCode(); }

    public String toString() { return date; }
}
