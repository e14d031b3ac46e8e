package scanner;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import jclient.TraderSession;
import jcolumn.Layout;

/**
 * The scanner's result page: the rows of the scan, or the preset parameters of a local scan.
 * It restarts the scan when the selected account changes.
 */
public class ScanPage extends ScanTableModel {
    private static final PageRefresher refresher = new PageRefresher();
    final ScannerTab tab;

    public ScanPage(Layout layout, ScannerTab tab) {
        super(layout);
        this.tab = tab;
        refresher.add(this);
        TraderSession client = getClient(this);
        client.getAccountSelector().addSelectionListener(new ClientSelectionListener(this, client.getAccountSelector().getSelectedSource()));
    }

    static TraderSession getClient(ScanPage page) {
        return TraderSession.getInstance();
    }

    static PageRefresher getRefresher() {
        return refresher;
    }

    /** Local while it shows preset parameters under the extended layout. */
    public boolean isLocal() {
        return "EXTENDED".equals(getLayout().getName());
    }

    public boolean hasRows() {
        return !rows.isEmpty();
    }

    public void addParameter(ParameterNames p) {
        rows.add(p);
        fireTableDataChanged();
    }

    /** True when the rows are the parameters of that category, or of all for "ALL". */
    public boolean isShowing(String code) {
        Set shown = new HashSet();
        for (int i = 0; i < rows.size(); i++) {
            if (!(rows.get(i) instanceof ParameterNames)) return false;
            shown.add(((ParameterNames)rows.get(i)).getCategory());
        }
        if ("ALL".equals(code)) return shown.size() == ParameterNames.CATEGORIES.length - 1;
        return shown.size() == 1 && shown.contains(code);
    }

    /** A new row for the contract, filled in as the scanner processes it. */
    public void addEntry(Contract k, ScanResponse r) {
        ContractEntry e = new ContractEntry();
        rows.add(e);
        tab.getSettings().processContract(e, k, r);
    }

    /** Puts the rows in rank order and shows them. */
    public void refresh() {
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b) {
                return rank(a) - rank(b);
            }
        });
        super.refresh();
    }

    private static int rank(Object row) {
        return row instanceof ContractEntry && ((ContractEntry)row).getContract() != null ? ((ContractEntry)row).getContract().getRank() : 0;
    }
}
