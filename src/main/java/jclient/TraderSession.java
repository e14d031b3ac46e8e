package jclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;

/** The trading session: the connection to the back end and the services built on it. */
public class TraderSession {
    private static TraderSession instance;

    private final Map handlers = new HashMap();
    private final QuoteSubscriptions quoteSubscriptions = new QuoteSubscriptions(this);
    private ServerConnection connection;
    private final QuoteManager quoteManager = new QuoteManager();
    private final OrderManager orderManager = new OrderManager(this);
    private final HistoryManager historyManager = new HistoryManager(orderManager);
    private final AccountSources accountSources = new AccountSources();
    private final trader.configuration.ConfigurationManager configurationManager = new trader.configuration.ConfigurationManager();
    private final trader.action.Actions actions = new trader.action.Actions();

    public TraderSession() {
        instance = this;
        addHandler(QuoteSubscriptions.QUOTE, quoteSubscriptions);
        addHandler(OrderManager.REPORT, orderManager);
        addHandler(OrderManager.CANCEL_REJECT, orderManager);
    }

    public static TraderSession getInstance() {
        return instance;
    }

    public static TraderSession instance() {
        return instance;
    }

    public void connect(String host, int port) throws IOException {
        connection = new ServerConnection(this, host, port);
        this.host = host;
        this.port = port;
        quoteSubscriptions.resubscribe();
        List books = (List)handlers.get(DepthBook.BOOK);
        for (int i = 0; books != null && i < books.size(); i++) ((DepthBook)books.get(i)).subscribe(this);
        Object[] opened = connectionListeners.toArray();
        for (int i = 0; i < opened.length; i++) ((jconnection.ConnectionListener)opened[i]).onConnectionOpened();
        if (scanManager != null) scanManager.reconnected();
        if (getMainFrame() != null) ClientApp.getInstance().getMainWindow().updateStatus(this);
    }

    public boolean isConnected() {
        return connection != null && connection.isOpen();
    }

    public void disconnect() {
        host = null;
        accountManager.fireSessionExit();
        if (connection != null) connection.close();
    }

    /** Sends a message to the back end; false when there is no connection. */
    public boolean send(FixMessage message) {
        if (!isConnected()) return false;
        try {
            connection.send(message);
            return true;
        } catch (IOException e) {
            connection.close();
            return false;
        }
    }

    /** Registers a handler for the messages of one type (tag 35) from the back end. */
    public void addHandler(String type, MessageHandler handler) {
        List list = (List)handlers.get(type);
        if (list == null) handlers.put(type, list = new ArrayList());
        list.add(handler);
    }

    public void removeHandler(String type, MessageHandler handler) {
        List list = (List)handlers.get(type);
        if (list != null) list.remove(handler);
    }

    void dispatch(FixMessage message) {
        List list = (List)handlers.get(message.getType());
        if (list == null) return;
        Object[] copy = list.toArray();
        for (int i = 0; i < copy.length; i++) ((MessageHandler)copy[i]).onMessage(message);
    }

    void onDisconnected(ServerConnection closed) {
        if (closed == connection) {
            Object[] l = connectionListeners.toArray();
            for (int i = 0; i < l.length; i++) ((jconnection.ConnectionListener)l[i]).onConnectionClosed(new jconnection.ConnectionError("closed"));
            connection = null;
            if (host != null) new Reconnector(this, host, port).start();
        }
        if (scanManager != null && connection == null) scanManager.connectionLost(0);
        if (getMainFrame() != null) ClientApp.getInstance().getMainWindow().updateStatus(this);
    }

    private String host;
    private int port;
    private final List recoveryListeners = new ArrayList();

    /** While the lost back end is to be tried again: no connection, not disconnected, not replaced by a new session. */
    boolean isLost() {
        return connection == null && host != null && instance == this;
    }

    /** Connects again to the lost back end as connect() does and tells the recovery listeners; tries on if it fails. */
    void reconnect(String host, int port) {
        if (!isLost()) return;
        try {
            connect(host, port);
        } catch (IOException e) {
            new Reconnector(this, host, port).start();
            return;
        }
        Object[] l = recoveryListeners.toArray();
        for (int i = 0; i < l.length; i++) ((feature.disaster.DisasterRecovery)l[i]).recovered();
    }

    public void addRecoveryListener(feature.disaster.DisasterRecovery l) { recoveryListeners.add(l); }
    public void removeRecoveryListener(feature.disaster.DisasterRecovery l) { recoveryListeners.remove(l); }

    public QuoteSubscriptions getQuoteSubscriptions() {
        return quoteSubscriptions;
    }

    public final jsetting.Settings settings = new jsetting.Settings();
    private HistoryPacing historyPacing;

    public jsetting.Settings getSettings() {
        return settings;
    }

    /** The program this session runs in. */
    public ClientApp getClient() {
        return ClientApp.getInstance();
    }

    /** The main window, or null before it shows. */
    public static java.awt.Frame getMainFrame() {
        return ClientApp.getInstance() == null ? null : ClientApp.getInstance().getMainWindow();
    }

    /** Sends history queries (or their cancels) as messages of that type; the listener hears the back end's pacing. */
    public synchronized void sendQueries(List queries, char type, jmdclient.QueryStatusListener listener) {
        if (historyPacing == null) {
            historyPacing = new HistoryPacing(this);
            addHandler(HistoryPacing.PACING, historyPacing);
            addHandler(solleza.xml.QueryHandle.ANSWER, historyPacing);
        }
        historyPacing.send(queries, type, listener);
    }

    private jsetting.WindowsSettings windowsSettings;

    /** The saved state of the windows, in the file the setting windows.settings names (default in the user's home). */
    public jsetting.WindowsSettings getWindowsSettings() {
        if (windowsSettings == null) windowsSettings = new jsetting.WindowsSettings(new java.io.File(System.getProperty("windows.settings", System.getProperty("user.home") + "/.workstation-windows.properties")));
        return windowsSettings;
    }

    public QuoteManager getQuoteManager() {
        return quoteManager;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }

    public HistoryManager getHistoryManager() {
        return historyManager;
    }

    public AccountSources getAccountSources() {
        return accountSources;
    }

    public trader.configuration.ConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public trader.action.Actions getActions() {
        return actions;
    }

    /** The executions that the trades lists show, kept by the report manager. */
    public talrenex.ExecReportMgr getTicketStore() {
        return talrenex.ExecReportMgr.getInstance();
    }

    // Order entry: ids, accounts, lookups, defaults and the flags of the session's kind.
    public final OrderIds orderIds = new OrderIds();
    private final AccountManager accountManager = new AccountManager();
    private final SecurityLookup securityLookup = new SecurityLookup(this);
    private final OrderDefaults orderDefaults = new OrderDefaults();
    private final UsageTracker usageTracker = new UsageTracker();
    private final TabManager tabManager = new TabManager();
    private final ConfigurationStore configurationStore = new ConfigurationStore();
    private final List blotter = new ArrayList();
    private String extraAccounts;
    private String lastClearingAccount;
    boolean institutional, expertMode, allocationEnabled, openCloseEnabled;

    public ConfigurationStore getConfigurationStore() { return configurationStore; }
    public java.util.Properties getOrderOptions() { return configurationStore; }
    public String getExtraAccounts() { return extraAccounts; }
    public TimeInForces getTimeInForces() { return new TimeInForces(); }
    public boolean isInstitutional() { return institutional; }
    public boolean isExpertMode() { return expertMode; }
    public boolean isAllocationEnabled() { return allocationEnabled; }
    public boolean isOpenCloseEnabled() { return openCloseEnabled; }
    public AccountManager getAccountManager() { return accountManager; }
    public String getDefaultAccount() { return accountManager.getDefaultAccount(); }
    public SecurityLookup getSecurityLookup() { return securityLookup; }
    public SecurityLookup getContractDetailsService() { return securityLookup; }
    public OrderDefaults getOrderDefaults() { return orderDefaults; }
    public UsageTracker getUsageTracker() { return usageTracker; }
    public TabManager getTabManager() { return tabManager; }
    public List getBlotter() { return blotter; }
    public void setLastClearingAccount(String account) { lastClearingAccount = account; }

    /** The clearing account last used, else the default account. */
    public Object getClearingAccount(AccountSource page, String exchange) {
        return lastClearingAccount != null ? lastClearingAccount : getDefaultAccount();
    }

    /** Subscribes the quotes that have listeners and drops those that have none. */
    public void refreshSubscriptions() {
        SecurityQuote[] quotes = quoteManager.getQuotes();
        for (int i = 0; i < quotes.length; i++) {
            if (quotes[i].hasListeners()) quoteSubscriptions.subscribe(quotes[i]);
            else quoteSubscriptions.unsubscribe(quotes[i]);
        }
    }

    /** Places an order through its task; false when it was not sent. */
    public boolean placeOrder(OrderInfo info, OrderTask task) {
        return task.send(this, info);
    }

    /** A symbol is letters, digits, '.', '/' and blanks; another is refused with a message. */
    public static boolean checkSymbol(String exchange, String symbol, trader.tab.TabContext context) {
        for (int i = 0; i < symbol.length(); i++) {
            char c = symbol.charAt(i);
            if (!Character.isLetterOrDigit(c) && "./ ".indexOf(c) < 0) {
                jutils.ComboUtils.showMessage(null, ji18n.Language.get("Invalid symbol") + ": " + symbol);
                return false;
            }
        }
        return symbol.length() > 0;
    }

    // Pages: the session's pages, the main window, and orders sent from a selection menu.
    private final AccountSources pages = new AccountSources();
    private final List changeListeners = new ArrayList();

    public AccountSources pages() { return pages; }

    private final Ui ui = new Ui();

    public Ui ui() { return ui; }

    public java.awt.Window mainWindow() { return ClientApp.getInstance() == null ? null : ClientApp.getInstance().getMainWindow(); }

    public java.awt.Component mainComponent() { return mainWindow(); }

    public void addChangeListener(javax.swing.event.ChangeListener l) { changeListeners.add(l); }

    /** Tells the listeners that the pages' contents changed. */
    public void changed() {
        Object[] l = changeListeners.toArray();
        for (int i = 0; i < l.length; i++) ((javax.swing.event.ChangeListener)l[i]).stateChanged(new javax.swing.event.ChangeEvent(this));
    }

    /** Places an order for the info's key at the price of its value; quantity 0 takes the target's. */
    public boolean submit(OrderInfo info, OrderTarget target) {
        Object value = info.getValue();
        double price = value instanceof Number ? ((Number)value).doubleValue() : Double.MAX_VALUE;
        int quantity = info.getQuantity() > 0 ? info.getQuantity() : target.quantity;
        return orderManager.place(new Order(info.getKey(), target.side, quantity, price, Double.MAX_VALUE, target.account, "BOND"));
    }

    public static jibtypes.PriceParams createPriceParams(int conid, String exchange, String bid, jfix.LegAction type, String ask, Object unused) {
        return new jibtypes.PriceParams(conid, exchange, bid, type, ask);
    }

    // The scanner's services: the scan manager, XML requests, security definitions, combos and preferences.
    private scanner.ScanManager scanManager;
    private final SecDefRequests secDefRequests = new SecDefRequests(this);
    private final RequestContext requestContext = new RequestContext("S");
    private final ComboCache comboCache = new ComboCache();
    private final ContractManager contractManager = new ContractManager(this);
    private final AccountSelector accountSelector = new AccountSelector();
    private final Preferences preferences = new Preferences();
    /** Makes the quote of a defined contract. */
    public final QuoteManager contractFactory = quoteManager;
    /** Runs tasks in order on the event thread; at once when called there. */
    private final java.util.concurrent.Executor executor = new EventThreadExecutor();

    public scanner.ScanManager getScanManager() {
        if (scanManager == null) scanManager = new scanner.ScanManager(this);
        return scanManager;
    }

    /** Sends an XML request as a message of that type (the XML in tag 96); the listener hears the responses to its id. */
    public boolean send(solleza.xml.XmlMessage message, int type, scanner.ScanListener listener) {
        if (listener != null) getScanManager().track(message.getId(), listener);
        return send(new FixMessage(String.valueOf(type)).add(scanner.ScanManager.XML_TAG, jxmlable.XmlGenerator.getXml(message)));
    }

    public void requestSecDef(jfix.ConidExchangePair pair, RequestContext context, String label, SecDefHandler handler) {
        secDefRequests.request(pair, context, label, handler);
    }

    public RequestContext getRequestContext() { return requestContext; }
    public ComboCache getComboCache() { return comboCache; }
    public ContractManager getContractManager() { return contractManager; }
    public AccountSelector getAccountSelector() { return accountSelector; }
    public Preferences getPreferences() { return preferences; }
    private final feature.lh.TradingHoursService tradingHours = new feature.lh.TradingHoursService(this);
    public feature.lh.TradingHoursService getTradingHoursService() { return tradingHours; }
    public java.util.concurrent.Executor getExecutor() { return executor; }

    /** The session's kind, from the settings session.advanced, session.restricted and session.nonstandard. */
    public boolean isAdvancedMode() { return Boolean.getBoolean("session.advanced"); }
    public boolean isRestricted() { return Boolean.getBoolean("session.restricted"); }
    public boolean isNonStandardEnabled() { return Boolean.getBoolean("session.nonstandard"); }

    private int lastRequestId;
    private final jcomb.ComboContracts comboContracts = new jcomb.ComboContracts();
    private boolean clearingRequired;

    /** Sends a request on that instrument; the back end's answers with its id go to the request. */
    public boolean submit(OrderInfo instrument, PendingRequest request) {
        FixMessage m = request.start(this, "P" + ++lastRequestId);
        instrument.writeTo(m);
        return send(m);
    }

    public jcomb.ComboContracts getComboContracts() {
        return comboContracts;
    }

    /** The mnemonics of the symbols, those of the cached combo contracts. */
    public jcomb.ComboContracts getMnemonics() {
        return comboContracts;
    }

    /** True when every order of the session must carry clearing information. */
    public boolean isClearingRequired() {
        return clearingRequired;
    }

    // Executions: accounts, orders by id, contracts, market rules, market data, positions and the
    // settings of the execution files.
    private final List connectionListeners = new ArrayList();
    private Instruments instruments;
    private final OrderLookup orderLookup = new OrderLookup();
    private ContractResolver contractResolver;
    private MarketRuleService marketRuleService;
    private final DataService dataService = new DataService(this);
    private final talrenex.PositionTracker positionTracker = new talrenex.PositionTracker();
    private final Scheduler scheduler = new Scheduler();
    private final HistoryService historyService = new HistoryService();
    private final batch.ReportInserter executionStore = new batch.ReportInserter();

    public String translate(String text) { return ji18n.Language.get(text); }
    public String getLogonName() { return System.getProperty("logon.name", System.getProperty("user.name")); }
    public OrderLookup getOrderLookup() { return orderLookup; }
    public DataService getDataService() { return dataService; }
    public talrenex.PositionTracker getPositionTracker() { return positionTracker; }
    public talrenex.PositionTracker getPositionStore() { return positionTracker; }
    public Scheduler getScheduler() { return scheduler; }
    public HistoryService getHistoryService() { return historyService; }
    public batch.ReportInserter getExecutionStore() { return executionStore; }
    public jaccount.trades.TradeStorage getHistoryLoader() { return jaccount.trades.TradeStorage.getStorage(jutils.AppContext.getCurrent(), null); }
    public String getDefaultExchange() { return System.getProperty("default.exchange", "SMART"); }
    public jsetting.Settings getMarketDataConfig() { return settings; }
    public jsetting.Settings getMarketSettings() { return settings; }
    public jsetting.Settings getTradeSettings() { return settings; }
    public jsetting.Settings getFeatures() { return settings; }
    public int getNameFormat() { return settings.getNameFormat(); }
    /** The connection's messages go through the session. */
    public TraderSession getConnection() { return this; }
    public TraderSession getFixSession() { return this; }
    public boolean isOptionsMode() { return Boolean.getBoolean("options.mode"); }
    public boolean isSimulation() { return Boolean.getBoolean("simulation"); }
    public boolean isReadOnly() { return Boolean.getBoolean("read.only"); }
    public boolean isPositionsEnabled() { return !Boolean.getBoolean("positions.off"); }
    public boolean isPositionLogEnabled() { return Boolean.getBoolean("position.log"); }

    public synchronized ContractResolver getContractResolver() {
        if (contractResolver == null) contractResolver = new ContractResolver(this);
        return contractResolver;
    }

    public synchronized MarketRuleService getMarketRuleService() {
        if (marketRuleService == null) marketRuleService = new MarketRuleService(this);
        return marketRuleService;
    }

    /** The accounts of the setting trader.accounts, each numbered by its digits. */
    public synchronized Instruments getInstruments() {
        if (instruments == null) {
            instruments = new Instruments();
            for (int i = 0; i < accountManager.getAccounts().size(); i++) {
                String name = (String)accountManager.getAccounts().get(i);
                String digits = name.replaceAll("\\D", "");
                instruments.getAccounts().add(new Account(name, digits.length() == 0 ? 0 : Integer.parseInt(digits), null));
            }
        }
        return instruments;
    }

    /** The default account. */
    public Account getAccount() { return (Account)getInstruments().getAccounts().get(0); }

    /** A listener added to an open connection hears at once that it is open. */
    public void addListener(jconnection.ConnectionListener l) {
        connectionListeners.add(l);
        if (isConnected()) l.onConnectionOpened();
    }

    /** The directory of the execution files (setting export.dir, default ~/trader). */
    public String getExportDir() {
        java.io.File dir = new java.io.File(System.getProperty("export.dir", System.getProperty("user.home") + java.io.File.separator + "trader"));
        dir.mkdirs();
        return dir.getPath();
    }

    /** The trade file of a day key (the weekday): the raw execution reports, one a line. */
    public String getTradeFileName(String key) { return getExportDir() + java.io.File.separator + "trades_" + key + ".fix"; }
    public String getCurrentFileName() { return getTradeFileName(jutils.ComboUtils.dayKey(jutils.TradeDate.now().get(java.util.Calendar.DAY_OF_WEEK))); }

    private trader.common.data.XmlQueryManager xmlQueryManager;
    private final feature.selector.FeatureManager featureManager = new feature.selector.FeatureManager();

    public feature.selector.FeatureManager featureManager() { return featureManager; }

    /** Sends the XML queries; the back end's answers (35=UQ) go back to it. */
    public synchronized trader.common.data.XmlQueryManager getXmlQueryManager() {
        if (xmlQueryManager == null) {
            xmlQueryManager = new trader.common.data.XmlQueryManager();
            addHandler(jfix.XmlQueryMessage.TYPE, new MessageHandler() {
                public void onMessage(FixMessage message) { xmlQueryManager.onQueryResponse(message); }
            });
        }
        return xmlQueryManager;
    }
}
