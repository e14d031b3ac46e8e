package scanner;

/**
 * A scanner's result display: status, layout, row handling, and turning a ScanResponse into
 * Contracts for showContracts.
 */
public interface ScannerView
{

    public abstract boolean isReady();

    public abstract void reset();

    public abstract void setRowIndex(int i);

    public abstract void clearSelection();

    public abstract void expandAll();

    public abstract void collapseAll();

    public abstract void setLoading(boolean flag);

    public abstract void applyLayout();

    public abstract void setStatusText(String s);

    public abstract Contracts toContracts( ScanResponse scanResponse);

    public abstract void showContracts( Contracts contracts);

    public abstract void refreshView();

    public abstract ScanState getParameters();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getHelpText();

    public abstract int getRowCount();

    public abstract MarketScanner getSettings();
}
