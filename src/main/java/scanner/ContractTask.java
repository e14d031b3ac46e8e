package scanner;

/** Puts the contracts of a response into the scanner's rows: updates known rows, adds new ones. */
class ContractTask implements Runnable {
    final MarketScanner scanner;
    private final Contracts contracts;
    private final ScanResponse response;

    ContractTask(MarketScanner scanner, Contracts contracts, ScanResponse response) {
        this.scanner = scanner;
        this.contracts = contracts;
        this.response = response;
    }

    public void run() {
        ScanState state = scanner.getState();
        for (int i = 0; i < contracts.size(); i++) {
            Contract k = (Contract)contracts.get(i);
            ContractEntry e = state.findEntry(k);
            if (e == null) state.addEntry(k, response);
            else scanner.processContract(e, k, response);
        }
        state.refresh();
    }
}
