package jfix;

/** A client order id (ClOrdID, tag 11). */
public class ClientOrderId {
    private final String value;

    public ClientOrderId(String value) {
        this.value = value;
    }

    public String toFixString() { return value; }
}
