/*
 * View driven by scanner logic: input validity, reset, disconnect and connect-failure display,
 * scan preparation and resume, loading and status display, layout, turning a scan response into
 * Contracts and showing them, plus access to scan state, scan ids, tab key, scan count and
 * settings.
 */
package scanner;

public interface ScannerView
{

    public abstract boolean isInputValid();

    public abstract void reset();

    public abstract void showDisconnected(int code);

    public abstract void showConnectFailed();

    public abstract void prepareScan();

    public abstract void prepareResume();

    public abstract void setLoading(boolean flag);

    public abstract void applyLayout();

    public abstract void setStatusText(String s);

    public abstract Contracts toContracts( ScanResponse scanResponse);

    public abstract void showContracts( Contracts contracts);

    public abstract void refreshView();

    public abstract ScanState getState();

    public abstract String getScanId();

    public abstract String nextScanId();

    public abstract String getTabKey();

    public abstract int getScanCount();

    public abstract MarketScanner getSettings();
}
