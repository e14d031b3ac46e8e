package talrenex;

/** The contract and first order of an order book. */
public class TicketInfo {
    final String contractId;
    final long orderId;

    public TicketInfo(String contractId, long orderId) {
        this.contractId = contractId;
        this.orderId = orderId;
    }
}
