/*
 * Builds and drives a market-scanner tab: a vertical split pane with filter panels and buttons on
 * top, and a status line, results table and portfolio panel below. The constructor wraps a clone
 * of the given content in a MarketScanner, installs a ScanPage model and ScannerTable, creates the
 * filter boxes and lays them out, leaving the controls disabled. When scan parameters arrive,
 * notifyParamsReceived applies saved content, enables the controls and may start a scan.
 * prepareScan and prepareResume then choose between reloading parameter rows locally
 * (tryReloadTable) and building a server subscription, using the lastContent snapshot to detect
 * edits. The busy flag pairs the window's busy indicator across beginUpdate and endUpdate, and
 * many steps branch on ScannerListItem.checkFlag being zero.
 */
package scanner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jclient.TraderSession;
import jclient.action.ClientAction;

import jcolumn.Layout;
import jcolumn.ScannerLayouts;

import feature.selector.SelectorActions;

import pelbetec.HotkeyMgr;

import ji18n.Language;

import jsetting.ScannerContent;

import veldaren.TabSplitPane;

import jutils.ComboUtils;

import scanner.portfolio.PortfolioPanel;

import trader.action.ActionItem;
import trader.action.ButtonAction;
import trader.common.ButtonStyles;
import trader.common.ImageKeys;
import trader.common.TabType;
import trader.common.hotkey.HotkeyHandler;
import trader.common.tag.TagKeys;
import trader.order.OrderKinds;
import trader.tab.TabContent;
import trader.tab.TabContentPanel;
import trader.tab.TabContext;
import trader.tab.TableTab;

/**
 * Scanner tab that owns the scanner settings, the results table and the filter panels, and reacts
 * to scanner events through ScannerView.
 */
public class ScannerTab extends TableTab implements ScannerView {

    /**
     * Read once, when the class loads; getTitle returns this same text for every scanner tab.
     */
    private static String title = TagKeys.SCANNER_TITLE.getText();
    /**
     * Location code that tryReloadTable treats as matching every parameter category.
     */
    private static String allValue = "ALL";
    /**
     * Zero preferred size given to the glue columns and the scan-type column. GridBagLayout then
     * sizes them from their weightx share of the spare width rather than from their content.
     */
    public static final Dimension emptySize = new Dimension(0, 0);

    private final HotkeyHandler hotkeys;
    private final MarketScanner scanner;
    /**
     * Created during field initialisation with this tab as owner, before the constructor body
     * runs. It is later placed at the bottom of mainPanel.
     */
    private final PortfolioPanel portfolioPanel = new PortfolioPanel(this);

    private final JPanel mainPanel = new JPanel(new BorderLayout());
    private final TabContentPanel contentPanel;
    /**
     * Posted with invokeLater by prepareScan once a new subscription is built.
     */
    private final Runnable updateTask = new RefreshTask(this);
    /**
     * Posted with invokeLater by refreshView when the scan parameters have content.
     */
    private final Runnable lateUpdateTask = new ScannerRefreshTask(this);

    /**
     * Snapshot of the content at the last apply or scan, which isModified compares against.
     * snapshotContent replaces it with a clone, and resetContent clears it in place.
     */
    private ScannerContent lastContent = new ScannerContent();
    /**
     * True between beginUpdate and endUpdate, so startBusy and stopBusy on the tab window stay
     * paired.
     */
    private boolean busy = false;
    /**
     * Raised only by nextScanId and used as the suffix of getScanId.
     */
    private int scanCount = 0;
    private String tabKey;
    /**
     * Set in onParamsReceived when the parameters are applied without an automatic scan start.
     */
    private boolean ready = false;
    /**
     * True only while prepareScan clears the table rows for a restarted scan.
     */
    private boolean frozen = false;

    private final DividerPanel topPanel;
    private TabSplitPane splitPane;

    private FilterPanelHost exchangeBox;
    private FilterPanelHost instrumentBox;
    private FilterPanelHost scanTypeBox;
    private FilterPanelHost priceBox;
    private FilterPanelHost volatilityBox;
    private FilterPanelHost locationBox;

    private Component leftGlue;
    private Component rightGlue;

    private final JLabel statusLabel = new JLabel();
    private final JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    private String loadingText = Language.translate("Loading");

    private final ButtonAction refreshAction = new RefreshAction(this, TagKeys.REFRESH);
    private final ButtonAction resetAction = new ResetAction(this, TagKeys.RESET);
    private final PrimaryAction rowAction = new PrimaryAction(this);

    private JButton resetButton;
    private JButton primaryButton;
    private JPopupMenu contextMenu;
    /**
     * Set by activate. Once it is true, onParamsReceived and prepareScan stop early.
     */
    private boolean destroyed = false;

    public ScanTableModel getState() {
        return castPageModel();
    }

    @Override
    public HotkeyHandler getHotkeyHandler() {
        return hotkeys;
    }

    @Override
    public HotkeyMgr getHotkeyMgr() {
        return focusHandler.getHotkeyMgr();
    }

    public MarketScanner getSettings() {
        return scanner;
    }

    public ScannerContent getScannerContent() {
        return getSettings().getContent();
    }

    public int getScanCount() {
        return scanCount;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public ScannerTable getScannerTable() {
        return (ScannerTable) table;
    }

    /**
     * The cast holds because initTable installs a ScanPage as the table model. Calling this before
     * initTable runs, or after the model is replaced by another type, throws ClassCastException.
     */
    private ScanPage castPageModel() {
        return (ScanPage) this.getTableModel();
    }

    private ScanParameterResponse getScanParams() {
        return getSettings().getParameters();
    }

    public ScannerContent getLastContent() {
        return lastContent;
    }

    public Layout getLayout() {
        return table.getColumnLayout();
    }

    public PortfolioPanel getPortfolioPanel() {
        return portfolioPanel;
    }

    public boolean isReady() {
        return ready;
    }

    public FilterPanelHost getInstrumentBox() {
        return instrumentBox;
    }

    public FilterPanelHost getExchangeBox() {
        return exchangeBox;
    }

    public FilterPanelHost getScanTypeBox() {
        return scanTypeBox;
    }

    public FilterPanelHost getPriceBox() {
        return priceBox;
    }

    public FilterPanelHost getVolatilityBox() {
        return volatilityBox;
    }

    public FilterPanelHost getLocationBox() {
        return locationBox;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public DividerPanel getTopPanel() {
        return topPanel;
    }

    public Component getLeftGlue() {
        return leftGlue;
    }

    public Component getRightGlue() {
        return rightGlue;
    }

    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public ActionItem newAction(Runnable runnable) {
        ClientAction clientAction = new ClientAction(null);
        return new ActionItem(null, clientAction.getName(), null, SelectorActions.SCANNER,
                ImageKeys.SCANNER_ICON.getImage());
    }

    @Override
    public Icon getIcon() {
        return ImageKeys.SCANNER_ICON.getImage();
    }

    @Override
    public Icon getHoverIcon() {
        return ImageKeys.SCANNER_ICON.getHoverImage();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setFrozen(boolean freeze) {
        this.frozen = freeze;
    }

    public ScannerTab(ScannerContent scannerContent,
            TraderSession traderSession) {
        super(traderSession, scannerContent, TabType.SCANNER);
        int checkFlag = ScannerListItem.checkFlag;
        // The id comes from the scanner manager's counter. For example, id 3 gives the key
        // "SCANNER:3", which prefixes every scan id this tab produces.
        this.tabKey = "SCANNER:" + this.focusHandler.getScannerManager().nextScannerId();
        this.hotkeys = new ScannerHotkeyHandler(this, this.focusHandler, OrderKinds.DEFAULT, this);

        // The scanner works on a clone, so the tab's settings are a different object from the
        // scannerContent passed in. The scanner must exist before initTable, which reads
        // getSettings().
        this.scanner = new MarketScanner((ScannerContent) scannerContent.clone(),
                this);

        // Falls back to the standard, not the extended, column layout when the content carries
        // none.
        Layout initialLayout = scannerContent.getColumnLayout();

        if (checkFlag == 0) {

            if (initialLayout == null) {
                initialLayout = createLayout(false);
            }

            // Installs the model and table that the scroll pane below and isLocalPage rely on.
            initTable(initialLayout);

            this.getSettings().register();

            this.instrumentBox = new InstrumentPanel(this);
            this.exchangeBox = new LocationTreePanel(this);
            this.scanTypeBox = new ScanTypePanel(this);
            this.priceBox = new FilterPanel(this);
            this.volatilityBox = new VolatilityPanel(this);
            this.locationBox = new ParameterListPanel(this);

            // The reset button starts hidden; the constructor later disables it as well, until
            // updateButtons finds the content modified.
            this.primaryButton = this.rowAction.createButton();
            this.resetButton = this.resetAction.createButton();
            this.resetButton.setVisible(false);

        }

        // The primary button is sized to fit the ALTERNATE_LABEL text. A styled throwaway button
        // holding that label is measured and never added. For example, if the primary button
        // prefers 80 px and the measured button 95 px, the primary button takes the whole 95 px
        // preferred size, height included.
        Dimension primaryButtonSize = primaryButton.getPreferredSize();
        JButton secondButton = new JButton(TagKeys.ALTERNATE_LABEL.getText());
        ButtonStyles.apply(secondButton);
        Dimension secondButtonSize = secondButton.getPreferredSize();

        if (checkFlag == 0) {

            if (secondButtonSize.width > primaryButtonSize.width) {
                this.primaryButton.setPreferredSize(secondButtonSize);
            }

            this.splitPane = new TabSplitPane(this,
                    JSplitPane.VERTICAL_SPLIT);

            // Caps the reset button at its preferred size, so layouts that honour maximum size do
            // not stretch it.
            this.resetButton.setMaximumSize(this.resetButton.getPreferredSize());

            this.leftGlue = Box.createGlue();
            this.rightGlue = Box.createGlue();
            this.leftGlue.setPreferredSize(emptySize);
            this.rightGlue.setPreferredSize(emptySize);

        }

        // Builds the scan-type column. The scan type box fills the column and takes all spare
        // height (weighty 1). The volatility box below stretches only horizontally, and the reset
        // button keeps its natural size (fill NONE).
        JPanel scanTypePanel = new JPanel(new GridBagLayout());
        GridBagConstraints columnGbc = new GridBagConstraints();
        columnGbc.gridx = 0;
        columnGbc.gridy = 0;

        columnGbc.fill = GridBagConstraints.BOTH;

        columnGbc.anchor = GridBagConstraints.CENTER;
        columnGbc.weightx = 0.4;
        columnGbc.weighty = 1.0;

        scanTypePanel.add(this.getScanTypeBox().getPrimaryComponent(), columnGbc);

        columnGbc.gridy = 1;
        columnGbc.fill = GridBagConstraints.HORIZONTAL;
        columnGbc.weightx = 0.4;
        columnGbc.weighty = 0.0;
        scanTypePanel.add(this.getVolatilityBox().getPrimaryComponent(), columnGbc);

        columnGbc.gridy = 2;
        columnGbc.weightx = 0.0;
        columnGbc.weighty = 0.0;
        columnGbc.fill = GridBagConstraints.NONE;
        scanTypePanel.add(this.resetButton, columnGbc);

        scanTypePanel.setPreferredSize(emptySize);

        // One row of seven columns with weightx 0.2, 0.2, 0.2, 0.35, 0.2, 0.35 and 0.55, filled
        // left to right: instrument, location, exchange, price, scan type, then two glue columns.
        JPanel bigPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.2;
        gbc.weighty = 1.0;
        bigPanel.add(this.getInstrumentBox().getPrimaryComponent(), gbc);

        gbc.gridx = 1;
        gbc.weightx = 0.2;

        bigPanel.add(this.getLocationBox().getPrimaryComponent(), gbc);

        gbc.gridx = 2;
        gbc.weightx = 0.2;

        bigPanel.add(this.getExchangeBox().getPrimaryComponent(), gbc);

        gbc.gridx = 3;
        gbc.weightx = 0.35;

        bigPanel.add(this.getPriceBox().getPrimaryComponent(), gbc);

        gbc.gridx = 4;
        gbc.weightx = 0.2;

        bigPanel.add(scanTypePanel, gbc);

        // GridBagLayout skips invisible components, so while the glue is hidden its weight takes
        // no width and the five filter columns share the row.
        this.leftGlue.setVisible(false);

        gbc.gridx = 5;
        gbc.weightx = 0.35;

        bigPanel.add(this.leftGlue, gbc);

        this.rightGlue.setVisible(false);

        gbc.gridx = 6;
        gbc.weightx = 0.55;

        bigPanel.add(this.rightGlue, gbc);

        // The divider panel takes the filter row together with the refresh, primary and reset
        // buttons, and becomes the top of the split pane.
        this.topPanel = new DividerPanel(this, bigPanel,
                this.refreshAction.createButton(), this.primaryButton,
                this.resetButton);

        // Every control starts disabled. onParamsReceived later enables the primary button and the
        // top panel once scan parameters exist.
        this.refreshAction.setEnabled(false);
        this.primaryButton.setEnabled(false);

        // A zero-width divider with no one-touch arrows leaves the user no handle to drag. The top
        // height is set through refreshDivider instead.
        this.splitPane.setDividerSize(0);
        this.splitPane.setOneTouchExpandable(false);

        this.resetButton.setEnabled(false);
        this.topPanel.setEnabled(false);

        this.statusPanel.add(this.statusLabel);

        JScrollPane scroll = new JScrollPane(
                this.getScannerTable());

        // The status line sits above the scrolled results table, and the portfolio panel sits
        // below it.
        this.mainPanel.add(this.statusPanel, BorderLayout.NORTH);
        this.mainPanel.add(scroll, BorderLayout.CENTER);
        this.mainPanel.add(this.portfolioPanel, BorderLayout.SOUTH);
        this.splitPane.setTopComponent(topPanel);
        this.splitPane.setBottomComponent(mainPanel);
        // A resize weight of 0 gives all extra height to the results area, not to the filter row.
        this.splitPane.setResizeWeight(0.00);

        this.contentPanel = new TabContentPanel(this,
                new BorderLayout());
        contentPanel.add(this.splitPane, BorderLayout.CENTER);

        // When checkFlag is nonzero, the static ComboUtils.toggleFlag is flipped once per
        // constructed tab.
        if (checkFlag != 0) {
            ComboUtils.toggleFlag = !ComboUtils.toggleFlag;
        }
    }

    /**
     * Re-applies the saved snapshot to the live content, which snapshots again, and then refreshes
     * the instrument box and the other controls.
     */
    void reload() {
        this.applyContent(this.getLastContent());
        this.getInstrumentBox().activate();
        refreshControls();
    }

    @Override
    public void activate(TabContext host) {

        // destroyed is set before anything else, so onParamsReceived and prepareScan return early
        // from then on.
        destroyed = true;
        super.activate(host);

        // After resuming the scan, the scanner is removed from the manager and any busy indicator
        // left by an update is cleared.
        getSettings().resumeScan();
        focusHandler.getScannerManager().removeScanner(this.getSettings());

        endUpdate();
    }

    /**
     * With checkFlag zero, a blank message hides both the label and the panel. Otherwise the text
     * is indented by two spaces, and colours are applied only when a background is given. The
     * panel is made opaque only with a background, so without one the parent shows through. For
     * example, showStatus(null, null, null) from reset hides the status line.
     */
    public void showStatus(String message, Color background, Color foreground) {

        int checkFlag = ScannerListItem.checkFlag;

        if (!ComboUtils.isBlank(message)) {

            if (checkFlag == 0) {

                this.statusLabel.setText("  " + message);

                if (background != null) {
                    this.statusPanel.setBackground(background);
                    this.statusLabel.setForeground(foreground);
                }

            }
            this.statusPanel.setOpaque(background != null);

        }

        this.statusLabel.setVisible(
                checkFlag == 0 ? !ComboUtils.isBlank(message)
                        : ComboUtils.isBlank(message));
        this.statusPanel.setVisible(
                checkFlag == 0 ? !ComboUtils.isBlank(message)
                        : ComboUtils.isBlank(message));
    }

    /**
     * The scan always starts. The portfolio panel is refreshed for portfolio scans and cleared for others.
     */
    void startScan() {
        getSettings().startScan();
        if (ScannerListItem.checkFlag == 0) {
            if (!getSettings().getContent().isPortfolioScan()) {
                this.portfolioPanel.clear();
                return;
            }
        }
        this.portfolioPanel.refresh();
    }

    public void applyLayout() {

    }

    /**
     * Clears the status line, but only while the scanner reports a server connection.
     */
    public void reset() {

        if (ScannerListItem.checkFlag == 0) {
            if (!getSettings().isServerConnected()) {
                return;
            }
        }

        this.showStatus(null, null, null);
    }

    /**
     * Does nothing for a local page or when the server is still connected. Otherwise it logs a
     * warning, shows a red status, empties the table and ends any busy state.
     */
    public void showDisconnected(int code) {

        int checkFlag = ScannerListItem.checkFlag;
        boolean isConnected = this.isLocalPage();

        if (checkFlag == 0) {
            if (isConnected) {
                return;
            }

            if (checkFlag != 0) {
                this.endUpdate();
                return;
            }

            isConnected = getSettings().isServerConnected();

        }

        if (isConnected) {
            return;
        }

        ComboUtils.logWarning("Mkt Scanner disconnected.");

        this.showStatus(Language.translate("Hmds_server_disconnected"), Color.RED,
                Color.BLACK);
        this.getTableModel().clearRows();

        endUpdate();

    }

    /**
     * With checkFlag zero, a local page is left untouched. For any other page, a red
     * connect-failed status is shown and the rows are cleared.
     */
    public void showConnectFailed() {

        if (ScannerListItem.checkFlag == 0) {

            if (this.isLocalPage()) {
                return;
            }

            this.showStatus(Language.translate("Hmds_connect_failed"),
                    Color.RED, Color.BLACK);

        }

        this.getTableModel().clearRows();

    }

    /**
     * A blank message clears the status line and returns. Any other message is passed through
     * ComboUtils.localize with the "MktScanner_" prefix and the "_Warn" suffix, then shown on
     * yellow.
     */
    public void showWarning(String message) {

        String filteredMessage = null;

        int checkFlag = ScannerListItem.checkFlag;

        filteredMessage = message;

        if (checkFlag == 0) {

            if (ComboUtils.isBlank(filteredMessage)) {

                this.showStatus(null, null, null);

                if (checkFlag == 0) {
                    return;
                }

            }

            filteredMessage = ComboUtils.localize(message, "MktScanner_",
                    "_Warn");

        }

        showStatus(filteredMessage, Color.YELLOW, Color.BLACK);

    }

    /**
     * Localizes the message with the "MktScanner_" prefix and the caller's suffix (toContracts
     * passes "_Err"), then shows it in a dialog on the tab window.
     */
    public void showMessage(String message, String suffix) {
        String filteredMessage = ComboUtils.localize(message, "MktScanner_",
                suffix);
        TabContext window = focusHandler.getTabWindow();
        ComboUtils.showDialog(window, filteredMessage);
    }

    /**
     * An error response shows an error dialog and returns null, and the busy state is left as it
     * is. Otherwise the warning text is shown, or the status cleared when the warning is blank,
     * and busy ends. The contracts are returned with an empty collection turned into null, so
     * callers test only for null.
     */
    public Contracts toContracts(ScanResponse response) {

        Contracts contracts = null;

        int checkFlag = ScannerListItem.checkFlag;

        if (checkFlag == 0) {
            if (response.hasError()) {
                this.showMessage(response.getErrorText(), "_Err");

                if (checkFlag == 0) {
                    return contracts;
                }
            }

            this.showWarning(response.getWarningText());

            endUpdate();
        }

        contracts = response.getContracts();

        if (checkFlag == 0) {

            if (contracts != null) {

                if (checkFlag != 0) {
                    return contracts;
                }

                if (contracts.size() == 0) {
                    contracts = null;
                }

            }

        }

        return contracts;

    }

    public void showContracts(Contracts contracts) {
        // Only asks the focus handler to refresh; the contracts themselves are not read here.
        this.focusHandler.refresh();
    }

    /**
     * The session listener is registered first. If parameters with content exist, the late update
     * task is queued on the event thread. Otherwise the user gets a NO_PARAMETERS dialog.
     */
    public void refreshView() {

        int checkFlag = ScannerListItem.checkFlag;

        getSettings().registerSessionListener();

        if (checkFlag == 0) {
            if (getScanParams() != null) {
                if (checkFlag != 0) {
                    SwingUtilities.invokeLater(this.lateUpdateTask);
                    return;
                }

                if (getScanParams().hasContent()) {
                    SwingUtilities.invokeLater(this.lateUpdateTask);
                    return;
                }

            }
        }

        ComboUtils.showDialog(this.focusHandler.getTabWindow(),
                TagKeys.NO_PARAMETERS.getText());

    }

    /**
     * Runs once parameters arrive. Unless the tab was already destroyed, it enables the primary
     * button and drops filters the parameters no longer offer. Unset content gets defaults and no
     * scan. Set content is applied, and a scan starts when the table model asks for auto-start;
     * ready is set only when no scan starts. It then snapshots, resolves locations, refreshes the
     * controls, enables the top panel and restores the divider from the preferences.
     */
    private void onParamsReceived() {

        ScannerContent lastContent = null;

        int checkFlag = ScannerListItem.checkFlag;

        boolean contentUnset = this.destroyed;

        if (checkFlag == 0) {

            if (contentUnset) {
                ComboUtils.logInfo(
                        "Ignoring postProcessParameterResponse() since destroy was initiated");
                return;
            }

            this.primaryButton.setEnabled(true);

            this.getSettings().dropUnavailableFilters();

            contentUnset = getScannerContent().isUnset();

        }

        if (checkFlag == 0 && contentUnset) {

            this.getSettings().initializeDefaults();

        } else {

            boolean autoStart = contentUnset;

            if (checkFlag == 0) {
                this.applyContent(this.getScannerContent());
                autoStart = getTableModel().isAutoStart();
            }

            if (autoStart) {
                startScan();
            }

            if (!autoStart || checkFlag != 0) {

                this.ready = true;

                if (checkFlag != 0) {
                    this.getSettings().initializeDefaults();
                }

            }

        }

        this.getInstrumentBox().activate();
        // Snapshotting here makes isModified report false until the user edits a filter.
        this.snapshotContent();

        lastContent = getLastContent();

        if (checkFlag == 0) {

            // For the market-stats instrument, the snapshot's locations are just its location
            // code. Every other instrument resolves them from the parameter location tree for its
            // instrument and scan type.
            if (lastContent.getInstrument().equals(Instrument.MARKET_STATS)) {

                this.getLastContent().setLocations(this.getLastContent().getLocationCode());

                if (checkFlag != 0) {
                    lastContent = getLastContent();

                    lastContent.setLocations(ScanSubscription.resolveLocations(
                            this.getScanParams().getLocationTree(),
                            this.getLastContent().getInstrument(),
                            this.getLastContent().getScanType()));

                }

            } else {

                lastContent = getLastContent();

                lastContent.setLocations(ScanSubscription.resolveLocations(
                        this.getScanParams().getLocationTree(),
                        this.getLastContent().getInstrument(),
                        this.getLastContent().getScanType()));

            }

        } else {
            lastContent.setLocations(ScanSubscription.resolveLocations(
                    this.getScanParams().getLocationTree(),
                    this.getLastContent().getInstrument(),
                    this.getLastContent().getScanType()));
        }

        this.refreshControls();

        this.topPanel.setEnabled(true);
        this.topPanel.refreshDivider(
                getMainWindow().getSession().getPreferences().getScannerDividerLocation());

    }

    /**
     * Static entry point through which package code reaches the private onParamsReceived.
     */
    static void notifyParamsReceived(ScannerTab tab) {
        tab.onParamsReceived();
    }

    /**
     * Chooses the extended column layout when true and the standard one otherwise. prepareScan and
     * prepareResume pass the content's isLocalScan value through switchLayout.
     */
    private Layout createLayout(boolean extended) {

        return (extended ? ScannerLayouts.EXTENDED.build()
                : ScannerLayouts.STANDARD.build());

    }

    /**
     * Builds the ScanPage model, titles it from the scan type or UNTITLED when none is set, builds
     * the table, and registers the model in the page registry at its next index.
     */
    private void initTable(Layout layout) {

        this.tableModel = new ScanPage(layout,
                this);

        int checkFlag = ScannerListItem.checkFlag;

        // Passes display mode 6 to the new model.
        this.tableModel.setDisplayMode(6);

        if (checkFlag == 0
                && this.getSettings().getContent() != null
                && this.getSettings().getContent().getScanType() != null) {

            getTableModel().setTitle(
                    getSettings().getContent().getScanType().toString());

        } else {

            this.tableModel.setTitle(TagKeys.UNTITLED.getText());

        }

        this.table = new ScannerTable(this.tableModel, layout,
                this);

        int index = getMainWindow().getPageRegistry()
                .nextIndex();

        getMainWindow().getPageRegistry().register(this.tableModel,
                index);

    }

    /**
     * Returns false before any table model exists; otherwise returns the page's own isLocal flag.
     */
    private boolean isLocalPage() {

        int checkFlag = ScannerListItem.checkFlag;

        if (checkFlag == 0) {
            if (this.tableModel == null) {
                return false;
            }
        }

        boolean local = this.castPageModel().isLocal();

        if (checkFlag == 0) {

            if (local) {
                return true;
            }

            return false;

        } else {
            return local;
        }

    }

    /**
     * Locked content is left alone. If the content's local-scan flag disagrees with the page, the
     * layout is switched first. Local content reloads the table and snapshots without calling
     * applyState. Non-local content with no subscription does nothing, and with a subscription it
     * goes busy and reapplies the model state.
     */
    public void prepareResume() {

        boolean localPage = false;
        boolean shouldRender = false;
        boolean resetLayout = false;

        int checkFlag = ScannerListItem.checkFlag;

        shouldRender = getSettings().getContent().isLocked();

        if (checkFlag == 0) {

            if (shouldRender) {
                return;
            }

            shouldRender = getSettings().getContent().isLocalScan();

        }

        resetLayout = shouldRender;

        localPage = this.isLocalPage();

        if (checkFlag == 0) {

            if (resetLayout != localPage) {
                this.switchLayout(shouldRender);
            }

            resetLayout = shouldRender;

        }

        if (checkFlag == 0) {

            if (resetLayout) {

                if (!tryReloadTable()) {
                    return;
                }

                this.snapshotContent();

                return;

            }

            if (getSettings()
                    .getSubscription() == null) {

                return;

            }

            this.beginUpdate();

        } else {

            if (!resetLayout) {
                return;
            }

            this.snapshotContent();

        }

        applyState(this.getTableModel().getState());

    }

    /**
     * Rows are cleared before the new layout is set. The subscription is cancelled and dropped,
     * so its answers add no rows and the next prepareScan cannot match it and skip the restart.
     */
    public void switchLayout(boolean extended) {

        if (ScannerListItem.checkFlag == 0) {

            // A non-local page first resumes the scan and clears any warning, which blank input to
            // showWarning does.
            if (!this.isLocalPage()) {
                this.getSettings().resumeScan();
                this.showWarning("");
            }

            this.tableModel.clearRows();
            this.setTableLayout(this.createLayout(extended));
            this.getSettings().cancelScan();
            this.getSettings().setSubscription(null);

        }

        // Clears the snapshot so that the next comparison no longer matches the previous content.
        this.resetContent();

    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * Combines the tab key and the current count; for example, "SCANNER:3:0" before any nextScanId
     * call.
     */
    public String getScanId() {
        return getTabKey() + ":" + getScanCount();
    }

    /**
     * Each call increments scanCount, so getScanCount counts nextScanId calls, not table rows.
     * For example, with tabKey "SCANNER:3", two calls make getScanId return "SCANNER:3:2".
     */
    public String nextScanId() {
        this.scanCount++;
        return getScanId();
    }

    /**
     * Checks, in order, that the instrument is set and available, that the scan type is set and
     * has a scan code, that parameters are loaded, and that the location tree has tags for the
     * instrument's codes. With checkFlag zero, the first failure shows a tooltip on the matching
     * box and leaves the labelled block. The topPanel gets the tooltip for missing parameters, and
     * the exchange box gets NO_LOCATION for the location check. Invalid input also clears the
     * snapshot.
     */
    public boolean isInputValid() {

        boolean valid = false;

        int checkFlag = ScannerListItem.checkFlag;

        Instrument instrument = this.getSettings().getContent().getInstrument();

        check: {

            if (instrument == null) {
                ComboUtils.showTooltip(this.getInstrumentBox()
                        .getPrimaryComponent(), TagKeys.REQUIRED_FIELD.getText());

                if (checkFlag == 0) {
                    break check;
                }
            }

            instrument = this.getSettings().getContent().getInstrument();

            if (!instrument.isAvailable()) {

                ComboUtils.showTooltip(this.getInstrumentBox()
                        .getPrimaryComponent(), TagKeys.REQUIRED_FIELD.getText());

                if (checkFlag == 0) {
                    break check;
                }

            }

            ScanType scanType = getSettings().getContent().getScanType();

            if (scanType == null) {

                ComboUtils.showTooltip(this.getScanTypeBox().getPrimaryComponent(),
                        TagKeys.REQUIRED_FIELD.getText());

                if (checkFlag == 0) {
                    break check;
                }
            }

            scanType = getSettings().getContent().getScanType();

            if (!scanType.hasScanCode()) {
                ComboUtils.showTooltip(getScanTypeBox().getPrimaryComponent(),
                        TagKeys.REQUIRED_FIELD.getText());

                if (checkFlag == 0) {
                    break check;
                }
            }

            ScanParameterResponse parameters = getSettings().getParameters();

            if (parameters == null) {
                ComboUtils.showTooltip(this.topPanel,
                        TagKeys.REQUIRED_FIELD.getText());

                if (checkFlag == 0) {
                    break check;
                }
            }

            parameters = this.getScanParams();

            if (ComboUtils.isBlank(parameters.getLocationTree()
                    .describeTagsAll(
                            this.getScannerContent().getInstrument().getAllCodes()))) {

                ComboUtils.showTooltip(this.getExchangeBox()
                        .getPrimaryComponent(), TagKeys.NO_LOCATION.getText());

            } else {

                valid = true;

            }

        }

        if (checkFlag == 0) {
            if (!valid) {
                this.resetContent();
            }
        }

        return valid;

    }

    /**
     * Locked content or a destroyed tab returns at once. A local-scan mismatch with the page
     * switches the layout. Local content reloads the table, builds a subscription and snapshots
     * without queuing updateTask. Invalid input drops the subscription, and setStatusText(null)
     * then ends busy and empties the table.
     */
    public void prepareScan() {

        boolean x = false;
        boolean resetState = false;
        boolean localPage = false;
        ScanSubscription newSubscription = null;

        int checkFlag = ScannerListItem.checkFlag;

        x = getSettings().getContent().isLocked();

        if (checkFlag == 0) {

            if (x) {
                return;
            }

            resetState = destroyed;

        }

        if (checkFlag == 0) {

            if (resetState) {
                return;
            }

            x = getSettings().getContent().isLocalScan();

        }

        resetState = x;

        localPage = this.isLocalPage();

        if (checkFlag == 0) {

            if (resetState != localPage) {
                this.switchLayout(x);
            }

            resetState = x;

        }

        if (checkFlag == 0) {

            // Local scans are loaded straight from the location code rather than through isInputValid.
            if (resetState) {

                if (!this.tryReloadTable()) {
                    return;
                }

                getSettings()
                        .buildSubscription();

                this.snapshotContent();

                return;

            }

            resetState = this.isInputValid();

        }

        if (!resetState) {

            this.getSettings()
                    .setSubscription(null);
            this.setStatusText(null);
            return;

        }

        // The freshly built subscription is compared with the current one. If the scanner is
        // already subscribed to an equal subscription, nothing restarts. For example, re-pressing
        // the button with unchanged filters returns here, while a changed filter falls through to
        // a restart.
        newSubscription = getSettings()
                .buildSubscription();

        if (checkFlag == 0) {

            if (this.getSettings()
                    .isSubscribed()) {

                if (checkFlag != 0) {
                    SwingUtilities.invokeLater(this.updateTask);
                    return;
                }

                if (this.getSettings()
                        .getSubscription() != null) {

                    if (checkFlag != 0) {
                        SwingUtilities.invokeLater(this.updateTask);
                        return;
                    }

                    if (this.getSettings()
                            .getSubscription().equals(newSubscription)) {

                        return;

                    }

                }

            }

            // Before a restart, the content is snapshotted and the rows are cleared with frozen
            // set. The layout is then refreshed, the window made busy, the title updated and
            // refresh disabled before updateTask is queued.
            this.snapshotContent();

            this.setFrozen(true);
            this.tableModel.clearRows();
            this.setFrozen(false);

            this.getScannerTable().updateScannerLayout();

            this.beginUpdate();
            this.updateTitle();
            this.refreshAction.setEnabled(false);

        }

        SwingUtilities.invokeLater(this.updateTask);
    }

    /**
     * Returns false with nothing changed when the location code is blank or already showing.
     * Otherwise it clears the rows, reapplies the model state, goes busy and adds parameter rows.
     * Categories are walked from the last down to index 1, so index 0 is never matched, and within
     * each one levels run from the last down to 0 and names in reverse. For example, "ALL" with
     * three categories adds the rows of categories 2 and then 1.
     */
    private boolean tryReloadTable() {

        String locationCode = getSettings().getContent().getLocationCode();

        if (ComboUtils.isBlank(locationCode)) {
            return false;
        }

        if (this.castPageModel().isShowing(locationCode)) {
            return false;
        }

        this.tableModel.clearRows();
        applyState(this.getTableModel().getState());

        this.beginUpdate();

        boolean failed = false;

        try {

            // Add the parameters of every category matching the code ("ALL" matches each one)
            for (int i = ParameterNames.CATEGORIES.length - 1; i >= 1; i--) {

                String category = ParameterNames.CATEGORIES[i].toString();

                if (locationCode.equals(allValue) || locationCode.equals(category)) {

                    for (int level = ParameterNames.LEVELS.length - 1; level >= 0; level--) {

                        ParameterNames[] names = ParameterNames.forLevel(level, category);

                        for (int n = names.length - 1; n >= 0; n--) {
                            this.castPageModel().addParameter(names[n]);
                        }

                    }

                }

            }

        } catch (Exception e) {
            ComboUtils.logError(e);
            failed = true;
        } finally {

            // Busy ends here only on failure or when rows were added. With no failure and no rows,
            // the window stays busy until a later endUpdate.
            if (failed || this.castPageModel().hasRows()) {
                this.endUpdate();
            }

        }

        // Rows are cleared and false is returned, so prepareResume and prepareScan return without
        // snapshotting content.
        if (failed) {
            this.tableModel.clearRows();
            return false;
        }

        this.focusHandler.refresh();

        this.updateTitle();

        this.refreshAction.setEnabled(false);

        return true;

    }

    /**
     * With checkFlag zero, a synthetic scan first clears the portfolio panel, and busy always
     * ends. The session listener is registered only when isLoading is false. For example,
     * setLoading(true) ends busy and returns, while setLoading(false) also registers the listener.
     */
    public void setLoading(boolean isLoading) {

        int checkFlag = ScannerListItem.checkFlag;

        boolean isSubscriptionActive = this.getSettings()
                .isSyntheticScan();

        if (checkFlag == 0) {

            if (isSubscriptionActive) {
                this.portfolioPanel.clear();
            }

            if (checkFlag != 0) {
                this.getSettings().registerSessionListener();
                return;
            }

            this.endUpdate();

            isSubscriptionActive = isLoading;

        }

        if (isSubscriptionActive) {
            return;
        }

        this.getSettings().registerSessionListener();

    }

    /**
     * The busy flag pairs startBusy with stopBusy. A second beginUpdate before endUpdate is
     * a no-op, so the window is never made busy twice for one update.
     */
    private void beginUpdate() {

        if (ScannerListItem.checkFlag == 0) {

            if (this.busy) {
                return;
            }

            this.focusHandler.getTabWindow().startBusy();

        }

        this.busy = true;

    }

    /**
     * Safe to call repeatedly. stopBusy only runs when a matching beginUpdate set busy.
     */
    void endUpdate() {

        if (ScannerListItem.checkFlag == 0) {

            if (!this.busy) {
                return;
            }

            this.focusHandler.getTabWindow().stopBusy();

        }

        this.busy = false;

    }

    /**
     * Ends busy first. A non-null status is shown in a dialog, or logged as a warning when there
     * is no tab window, and the scanner is marked unsubscribed with refresh re-enabled. With
     * checkFlag zero, the rows are cleared even for a null status, which is how prepareScan
     * empties the table on invalid input.
     */
    public void setStatusText(String status) {

        int checkFlag = ScannerListItem.checkFlag;

        this.endUpdate();

        if (checkFlag == 0) {

            if (status != null) {

                TabContext window = this.focusHandler.getTabWindow();

                if (window == null) {
                    ComboUtils.logWarning(status);
                } else {
                    ComboUtils.showDialog(window, status);
                }

                this.getSettings().setSubscribed(false);
                this.refreshAction.setEnabled(true);

            }
            this.tableModel.clearRows();
        }
    }

    /**
     * Reset is enabled whenever the content is modified. Refresh additionally needs
     * shouldShowLocations, so modified content with no locations to show leaves refresh disabled
     * while reset is enabled.
     */
    void updateButtons() {

        boolean enabled = this.isModified();

        this.resetButton.setEnabled(enabled);

        if (ScannerListItem.checkFlag == 0) {

            if (!this.getSettings().shouldShowLocations()) {
                enabled = false;
            }

        }

        this.refreshAction.setEnabled(enabled);

    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean canClose() {
        return true;
    }

    /**
     * Blank text leaves the tree as it is. With checkFlag zero, a null tree also returns, and the
     * flags are reset before the string is parsed into the tree.
     */
    private static void showLocation(String str, LocationTree tree) {

        if (!ComboUtils.isBlank(str)) {

            if (ScannerListItem.checkFlag == 0) {
                if (tree == null) {
                    return;
                }

                tree.resetFlags();
            }

            tree.parseLocations(str);

        }

    }

    /**
     * Non-standard scans rebuild the location tree before the boxes activate, so the exchange box
     * reads the updated tree. The buttons are updated last, from the current snapshot comparison.
     */
    void refreshControls() {

        if (ScannerListItem.checkFlag == 0) {

            if (!this.getSettings().isStandardScan()) {
                this.getSettings().updateLocationTree();
            }

            this.getExchangeBox().activate();
            this.getPriceBox().activate();
            this.getScanTypeBox().activate();
            this.getLocationBox().activate();
            this.getVolatilityBox().activate();

            this.topPanel.updateTitle();

        }

        this.updateButtons();

    }

    /**
     * Returns true when hasSnapshot is false, meaning there is no snapshot or it is unset.
     * Otherwise it returns true only when the current content differs from the last snapshot.
     */
    private boolean isModified() {

        int checkFlag = ScannerListItem.checkFlag;

        boolean equals = this.hasSnapshot();

        if (checkFlag == 0) {

            if (!equals) {
                return true;
            }

            // Uses ScannerContent.equals against the snapshot; the negation below turns equality
            // into "not modified".
            equals = this.getScannerContent().equals(this.lastContent);

        }

        if (checkFlag == 0) {
            equals = !equals;
        }

        return equals;

    }

    private void snapshotContent() {
        // Stores a separate object from the live content, and later edits to the filters are
        // compared against it.
        this.lastContent = (ScannerContent) this.getScannerContent().clone();
    }

    private void resetContent() {
        // Clears the snapshot object in place rather than replacing it. isInputValid and
        // switchLayout call this.
        this.lastContent.clear();
    }

    /**
     * Returns false when the snapshot is null, and true when it exists and is not unset. For
     * example, a snapshot taken after applyContent gives true, while one emptied by resetContent
     * gives whatever its isUnset reports, negated.
     */
    public boolean hasSnapshot() {

    	int checkFlag = ScannerListItem.checkFlag;

    	boolean result = false;

    	if(checkFlag == 0){
    		
    		if(this.lastContent == null){
    			return result;
    		}
    		
    	}
    	
    	result = this.lastContent.isUnset();
    	
    	if(checkFlag == 0){
    		
    		if(!result){
    			return true;
    		}
    		
    	}else{
    		return result;
    	}
    	
    	return false;
    	
    }

    /**
     * Does nothing without parameters, for unset content or for incomplete parameters. Otherwise
     * it copies the location code, then selects the instrument, the scan type and a copy of the
     * filters into the live content, and updates the location tree. A market-stats scan type
     * forces the market-stats instrument whatever the content names. Non-standard scans also parse
     * the saved locations into the tree. The tree then gets the scan type's location map, and the
     * saved selection is copied before a fresh snapshot is taken.
     */
    private void applyContent(ScannerContent content) {

        int checkFlag = ScannerListItem.checkFlag;

        if (getScanParams() == null) {
            return;
        }

        Instrument instrument = null;

        boolean result = content.isUnset();

        if (checkFlag == 0) {

            if (result) {
                return;
            }

            result = this.getScanParams().isIncomplete();

            if (result) {
                return;
            }

            this.getScannerContent().setLocationCode(content.getLocationCode());
            result = ScanType.MARKET_STATS.isSameAs(content.getScanType());

        }

        if (result) {
            instrument = Instrument.MARKET_STATS;
        } else {
            instrument = content.getInstrument();
        }

        this.getSettings().selectInstrument(instrument);
        this.getSettings().setScanType(content.getScanType());
        this.getScannerContent().setFilters(content.getFilters().copy());

        this.getSettings().updateLocationTree();

        if (checkFlag == 0) {

            if (!this.getSettings().isStandardScan()) {
                showLocation(content.getSelectedLocations(), this.getScanParams().getLocationTree());
            }

            this.getScanParams().getLocationTree().applyMap(this.getScannerContent().getScanType().getLocationMap());

            this.getScannerContent().setSelectedLocations(content.getSelectedLocations());

        }

        this.snapshotContent();

    }

    public void updateTitle() {
        // The scan type must be set, since toString is called on it. The host's tabs are refreshed
        // only when the tab is hosted.
        getTableModel().setTitle(getSettings().getContent().getScanType().toString());

        TabContext host = getHost();

        if (ScannerListItem.checkFlag == 0) {
            if (host == null) {
                return;
            }

            host = getHost();
        }

        host.updateTabs(false);

    }

    @Override
    public boolean isDetachable() {
        return true;
    }

    @Override
    public boolean isPrintable() {
        return false;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public JMenuBar createMenuBar() {
        return null;
    }

    @Override
    public JToolBar createToolBar() {
        return null;
    }

    @Override
    public TabContent getContentComponent() {
        return this.contentPanel;
    }

    @Override
    public JPopupMenu getPopupMenu() {

        // The menu is built once, on first use: trade and details, a separator, then chart, quote,
        // alert and copy from the table panel's actions. updateActions runs on every call before
        // the cached menu is returned.
        if (ScannerListItem.checkFlag == 0) {

            if (this.contextMenu == null) {

                this.contextMenu = new JPopupMenu();

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getTradeAction());

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getDetailsAction());

                this.contextMenu.addSeparator();

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getChartAction());

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getQuoteAction());

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getAlertAction());

                this.contextMenu
                        .add(this
                                .getTablePanel()
                                .getActions()
                                .getCopyAction());

            }

            this.getTablePanel().getActions().updateActions();

        }

        return this.contextMenu;

    }

}
