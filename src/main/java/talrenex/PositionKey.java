/*
 * A position's map key: two keys are equal when account and contract id both match.
 */
package talrenex;

/** A position's account and contract. */
public class PositionKey {
    final String account;
    final String contractId;

    /**
     * Neither value may be null, because equals and hashCode call methods on them.
     */
    public PositionKey(String account, String contractId) {
        this.account = account;
        this.contractId = contractId;
    }

    public boolean equals(Object o) {
        return o instanceof PositionKey && ((PositionKey)o).account.equals(account)
            && ((PositionKey)o).contractId.equals(contractId);
    }

    public int hashCode() {
        return account.hashCode() * 31 + contractId.hashCode();
    }
}
