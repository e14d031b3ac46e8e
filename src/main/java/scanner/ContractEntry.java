package scanner;

/** One result row: the contract, its details once resolved and the time of the scan. */
public class ContractEntry {
    private Contract contract;
    private Object details;
    private String scanTime;

    public Contract getContract() {
        return contract;
    }

    /** The resolved quote or contract of the row. */
    public Object getDetails() {
        return details;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setContract(Contract k, ScanResponse r) {
        contract = k;
        scanTime = r.getScanTime();
    }

    public void updateContract(Contract k, ScanResponse r) {
        setContract(k, r);
    }

    /** The table cell of a column of the standard layout. */
    Object getColumnValue(String column) {
        if (contract == null) return null;
        if ("Rank".equals(column)) return new Integer(contract.getRank() + 1);
        if ("Symbol".equals(column)) return contract.getSymbol();
        if ("SecType".equals(column)) return contract.getSecType();
        if ("Exchange".equals(column)) return contract.getExchange();
        return "Value".equals(column) ? contract.getValue() : null;
    }

    public String toString() {
        return contract == null ? "" : contract.getSymbol() + " " + contract.getExchange() + " (" + scanTime + ")";
    }
}
