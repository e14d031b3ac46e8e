package scanner;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jcolumn.Layout;

/** The table of scan results. Sorting pauses while its columns change and resumes when the page is idle. */
public class ScannerTable extends JTable {
    private final SortState sortState = new SortState();
    final ScannerTab tab;

    public ScannerTable(ScanTableModel page, Layout layout, ScannerTab tab) {
        super(page);
        this.tab = tab;
        page.addLayoutObserver(new LayoutObserver(this));
        sortingEnabled(true);
    }

    public ScanPage page() {
        return (ScanPage)getModel();
    }

    public Layout getColumnLayout() {
        return page().getLayout();
    }

    public ScanState getCurrentState() {
        return page().getState();
    }

    static SortState getSortState(ScannerTable table) {
        return table.sortState;
    }

    public void sortingEnabled(boolean enabled) {
        setAutoCreateRowSorter(enabled);
        if (!enabled) setRowSorter(null);
    }

    /** Rebuilds the columns from the layout; sorting resumes once the page is idle. */
    public void updateScannerLayout() {
        sortingEnabled(false);
        sortState.setPending(true);
        createDefaultColumnsFromModel();
        SwingUtilities.invokeLater(new SortingUpdateTask(this));
    }
}
