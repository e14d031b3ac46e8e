package jsetting;

/**
 * The user's settings. The groups that callers ask for (table, history, general, order, trade,
 * market, features) are all kept in this one object.
 */
public class Settings {
	private final SystemSettings systemSettings = new SystemSettings();
	private int[] execColumns = { 10, 1, 2, 3, 4, 5, 6, 15 };
	private boolean showRawNames;
	private boolean customStartTime;
	private String historyStartTime = "";
	private CompletedOrderBlinkType blinkType = CompletedOrderBlinkType.ALL;
	private boolean tradeStorage;
	private boolean completedOrderBlink = true;
	private int marketDataMode = 1;
	private int bookMode;
	private int nameFormat = 1;
	/** The MIBSX group: m_intranet chooses the intranet server for trade modifications. */
	public final Settings m_mibsx = this;
	public boolean m_intranet = true;

	public SystemSettings getSystemSettings() { return systemSettings; }

	private SettingsStore chartWindows;
	private SettingsStore chartLayouts;

	/** The saved chart windows, by window number. */
	public synchronized SettingsStore getChartWindows() {
		if (chartWindows == null) chartWindows = new SettingsStore("chartWindows");
		return chartWindows;
	}

	/** The saved toolbar layouts of the chart windows, by window number. */
	public synchronized SettingsStore getChartLayouts() {
		if (chartLayouts == null) chartLayouts = new SettingsStore("chartLayouts");
		return chartLayouts;
	}

	public Settings getTableSettings() { return this; }

	public Settings getExecColumns() { return this; }

	/** The columns of the executions table. */
	public int[] getColumns() { return execColumns; }

	public void setColumns(int[] columns) { execColumns = columns; }

	public boolean isShowRawNames() { return showRawNames; }

	public Settings getHistoryOptions() { return this; }

	public boolean useCustomStartTime() { return customStartTime; }

	public Settings getGeneralSettings() { return this; }

	/** The start of the completed orders' history, "hh:mm AM" or "hh:mm PM". */
	public String getHistoryStartTime() { return historyStartTime; }

	public Settings getOrderSettings() { return this; }

	public CompletedOrderBlinkType getBlinkType() { return blinkType; }

	public boolean isTradeStorageEnabled() { return tradeStorage; }

	public void setTradeStorageEnabled(boolean enabled) { tradeStorage = enabled; }

	public boolean isCompletedOrderBlinkEnabled() { return completedOrderBlink; }

	/** The market data mode: 1 live, 3 delayed. */
	public int getMode() { return marketDataMode; }

	/** How order books group their rows: 0 by order. */
	public int getBookMode() { return bookMode; }

	/** How trades are named: 0 the symbol, 1 with the contract's details. */
	public int getNameFormat() { return nameFormat; }

	private boolean keyNavigation = true;

	/** Tab, arrows, Enter and Space move between and press table cells. */
	public boolean isKeyNavigationEnabled() { return keyNavigation; }
}
