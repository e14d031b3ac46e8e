/*
 * An immutable value set once at construction and read directly by package code: the report key,
 * order id, quantity, price, position effect, multiplier, expiry and time of the change.
 */
package talrenex;

/** One fill's change to a position. */
public class PositionUpdate {
    final ReportKey key;
    final long orderId;
    final double quantity;
    final double price;
    final char positionEffect;
    final double multiplier;
    final String expiry;
    final long time;

    public PositionUpdate(ReportKey key, long orderId, double quantity, double price, char positionEffect,
            double multiplier, String expiry, long time) {
        this.key = key;
        this.orderId = orderId;
        this.quantity = quantity;
        this.price = price;
        this.positionEffect = positionEffect;
        this.multiplier = multiplier;
        this.expiry = expiry;
        this.time = time;
    }
}
