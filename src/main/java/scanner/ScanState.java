package scanner;

import java.util.List;

/** The result rows of a scan. */
public interface ScanState {
    List getEntries();

    void removeEntry(ContractEntry e);

    ContractEntry findEntry(Contract k);

    void addEntry(Contract k, ScanResponse r);

    void beginUpdate();

    void endUpdate();

    void refresh();
}
