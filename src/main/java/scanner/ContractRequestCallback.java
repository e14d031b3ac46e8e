package scanner;

/** Receives the contract requested for a row that has no legs and puts it into the row. */
class ContractRequestCallback extends ContractCallback {
    ContractRequestCallback(MarketScanner scanner, ContractEntry entry) {
        super(scanner, entry, LegList.EMPTY);
    }
}
