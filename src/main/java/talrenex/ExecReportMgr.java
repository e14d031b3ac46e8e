/*
 * Collects execution reports, stores them by report key and publishes each one to position
 * tracking, the calculation model and registered listeners. Live executions go through
 * processExecution. While the day's trade file is being restored, they are queued and replayed
 * once the restore finishes, following the state order initial, restoring, processing, finished.
 * publishReport creates or updates the stored report. Listener work is posted to a single notify
 * thread, and the report is also written to a text export file and the day's trade file. A day
 * change clears the caches, resets the state to initial and restores again from the next day's
 * file. Static helpers format header and row text for exports and build combo titles from an order
 * book.
 */
package talrenex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import jclient.ClientMessage;
import jclient.ClientOrder;
import jclient.TraderSession;
import jclient.OrderLookup;

import ixnorel.ClientContext;

import ji18n.Language;

import jsetting.ExportType;
import jsetting.Settings;
import jsetting.SystemSettings;

import jutils.ComboUtils;

/**
 * Keeps all the execution reports together.
 */
public class ExecReportMgr {
    /**
     * Fallback instance, used only when the server context supplies no manager; it is created on
     * the first such call and reused afterwards.
     */
    private static ExecReportMgr instance;

    /**
     * Lifecycle states in the order they are entered. processExecution queues reports in the first
     * two states and publishes them directly in the last two.
     */
    private static final int STATE_INITIAL      = 1;
    private static final int STATE_RESTORING    = 2;
    private static final int STATE_PROCESSING   = 3;
    private static final int STATE_FINISHED     = 4;

    /**
     * Keys under which FileRegistry keeps open file handles, so repeated writes reuse one stream.
     * The trade key gets the day key appended.
     */
    private static final String TXT_FILE_KEY  = "execution_txt";
    public  static final String TRD_FILE_KEY  = "execution_trd";

    /**
     * Written under the client's export directory; every execution appends one line ending in
     * CRLF.
     */
    private static final String TXT_FILE_NAME = "executions.txt";
    private static final String NEWLINE       = "\r\n";

    /**
     * Passed to restoreExecutions by onDayChange as the step to run once the next day's restore
     * completes.
     */
    public static final Runnable OVERNIGHT_TASK = new OvernightTask();

    /**
     * Shared by every parseTimestamp call, so access is wrapped in a synchronized block, since
     * SimpleDateFormat keeps mutable state. The zone is fixed to GMT in the static block below.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");

    /**
     * DDE ids keyed by report id.
     */
    private final Map ddeIdsByReportId = new Hashtable();
    /**
     * Combo definitions keyed by combo id, filled by applySecurityDef and emptied on day change.
     */
    private final Map combosById = new HashMap();
    /**
     * Lists of reports keyed by order time, built in registerReport and read by sumPrice and
     * buildSummary.
     */
    private final Map reportGroupsByTime = new HashMap();
    private final talrenex.calc.CalcModel calcModel;
    /** The contracts' prices and P&L multipliers that the trades' values are read through. */
    private final talrenex.calc.PnlCache pnlCache = new talrenex.calc.PnlCache();
    /**
     * Order books keyed by a ReportKey whose revision is always -1; created lazily by getOrderBook
     * and cleared on day change.
     */
    private final Map orderBooks; // order books keyed by report key

    /**
     * Listeners iterated by notifyListeners and notifyOvernight over a copy, so adding or
     * removing while `notifying` is set is only logged.
     */
    private final Set notifiers   = Collections.synchronizedSet(new HashSet());
    /**
     * Queue of executions that arrive before the restore finishes. It is made when a restore is
     * due (at start and on day change) and set to null after the replay.
     */
    private ArrayList pendingReports  = new ArrayList();
    private int     state           = STATE_INITIAL;
    /**
     * Initialized before the constructor body runs, so an override of createNotifyThread is called
     * before the subclass's own fields are assigned. The thread is started on the first restore.
     */
    private final jutils.thread.TaskThread notifyThread = createNotifyThread("ExecNotifier");
    /**
     * Set only around notifier loops, so add and remove can log when they run during a
     * notification.
     */
    private boolean           notifying;

    /** Execution ids of backend reports already added to the day store */
    private final Set backendExecIds = Collections.synchronizedSet(new HashSet());

    /**
     * In-memory storage until restoreExecutions swaps in the daily trade storage's report storage
     * for an uninitialized store.
     */
    private ReportStorage storage = new MemoryReportStorage(null);

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Returns the server context's manager whenever there is one; otherwise it returns the
     * fallback instance, built with the default application context.
     */
    public static ExecReportMgr getInstance() {
        final ExecReportMgr mgr = iserver.ServerContext.getInstance().getExecReportMgr();
        if (mgr != null) return mgr;
        if (instance == null) {
            instance = new ExecReportMgr(jutils.AppContext.getDefault());
        }
        return instance;
    }

    /**
     * Returns a new formatter bound to the given column separator; formatRow creates one per row.
     */
    public static ReportFormatter newFormatter(final String separator) {
        return new ReportFormatter(separator);
    }

    /**
     * Builds one export row from the execution, using the configured export columns, extension,
     * full-export flag and delimiter, then appends it to the shared text file. Returns false after
     * logging and closing the registry handle, so the next call reopens the file. processExecution
     * stops before writing the report file when this fails.
     */
    public static boolean writeTxtReport(final Execution execution) {
        final Settings settings = clientInstance().getSettings();
        final SystemSettings systemSettings = settings.getSystemSettings();
        final ExportType type = systemSettings.getExportType();
        final String row = formatRow(new ExecReport(execution),
                ExecTableColumnCollection.exportColumns(settings.getTableSettings().getExecColumns().getColumns(), type),
                clientInstance().isOptionsMode(), systemSettings.getExportExtension(), systemSettings.isFullExport(),
                systemSettings.getDelimiter());
        final String fileName = clientInstance().getExportDir() + File.separator + TXT_FILE_NAME;
        try {
            final FileOutputStream stream =
                jutils.FileRegistry.getInstance().getStream(TXT_FILE_KEY, new File(fileName).getAbsolutePath());
            stream.write((row + NEWLINE).getBytes());
            stream.flush();
            return true;
        } catch (final Exception exp) {
            ComboUtils.error("Failed to write txt execution report to " + clientInstance().getExportDir() + File.separator + TXT_FILE_NAME, exp);
            jutils.FileRegistry.getInstance().close(TXT_FILE_KEY);
            return false;
        }
    }

    /**
     * Uses the last fill price when positive, otherwise the average price; a zero or negative last
     * price falls through to the average.
     */
    private static double price(final ExecReport report) {
        return report.getLastPrice() > 0 ? report.getLastPrice() : report.getAvgPrice();
    }

    /**
     * Negates the quantity only when the side's text is exactly "SELL", so a sell of 5 becomes -5
     * and every other side stays positive.
     */
    private static double signedQty(final ExecReport report) {
        double qty = report.getQuantity();
        if ("SELL".equals(jfix.Sides.toText(report.getSide())))
            qty = -qty;
        return qty;
    }

    /**
     * True only outside simulation and when raw names are hidden.
     */
    public static boolean isTradeMode() {
        return !clientInstance().isSimulation() && !clientInstance().getSettings().isShowRawNames();
    }

    /**
     * Appends extra tag=value fields to the raw report text, using the FIX field delimiter, and
     * writes the result as one line to the day's trade file. A null text writes nothing.
     * Errors are logged and the registry handle is closed, so the next write reopens it.
     */
    public static void writeReport(final String reportText, final String account, final ClientOrder clientOrder) {
        if (reportText == null) return;

        String text = reportText;
        // The session tag field is added only for a non-null order whose tag is non-zero.
        if (clientOrder != null && clientOrder.getSessionTag() != 0)
            text = text + jfix.FixConstants.DELIMITER + 6008 + '=' + String.valueOf(clientOrder.getSessionTag());

        final String timeZoneId = TimeZone.getDefault().getID();

        // The local time zone id is always appended; the restore pass checks the time zone of the
        // first line it reads.
        text = text + jfix.FixConstants.DELIMITER + 99997 + '=' + timeZoneId;

        final TraderSession session = clientInstance();
        // All accounts write the day's file (trades_<day key>.fix), under a registry handle of
        // that day, so the day change goes on to the next day's file.
        final String fileKey = TRD_FILE_KEY + "_" + ComboUtils.dayKey(jutils.TradeDate.now().get(Calendar.DAY_OF_WEEK));
        final String fileName = session.getCurrentFileName();
        try {
            final PrintWriter stream = jutils.FileRegistry.getInstance().getWriter(fileKey, fileName);
            stream.println(text);
            stream.flush();
        } catch (final Exception exp) {
            ComboUtils.error("Failed to write execution report to " + fileName, exp);
            jutils.FileRegistry.getInstance().close(fileKey);
        }
    }

    /**
     * Resolves a title by trying, in order, the combo manager's definition, an instrument
     * definition looked up by the id's text, a title built from the order book for the key, and
     * finally the raw id text.
     */
    public static String getTitle(final jfix.ComboId comboId, final ReportKey key) {
        jcomb.ComboDef comboDef = getInstance().getComboDef(comboId);
        if (comboDef == null) // if it is a single contract id, get the contract
            comboDef = clientInstance().getInstruments().findComboDef(comboId.toString());
        if (comboDef == null) {
            final OrderBook book = getInstance().findOrderBook(key);
            return book != null ? buildComboTitle(comboId, book) : comboId.toString();
        }

        return comboDef.getTitle();
    }

    /**
     * Uses the combo title only when a non-empty combo id exists and raw names are hidden.
     * Otherwise the report formats its own name with the client's name format.
     */
    public static String getDisplayName(final ExecReport report) {
        if (report.getComboId() != null && !clientInstance().getSettings().isShowRawNames()) {
            if (!ComboUtils.isEmpty(report.getComboId().toString())) {
                // Revision -1 and the contract id build the same key form that getOrderBook uses.
                return getTitle(report.getComboId(), new ReportKey(report.getContractId(), -1));
            }
        }

        return report.formatName(clientInstance().getNameFormat());
    }

    /**
     * Builds "Comb: " followed by one signed term per leg. For example, legs A with ratio 1 and B
     * with ratio -2 give "Comb:  + (1) A - (2) B": the sign comes from the ratio, the magnitude is
     * printed in brackets, and the name comes from the first order-book row with a matching
     * contract id.
     */
    public static String buildComboTitle(final jfix.ComboId comboID, final OrderBook book) {
        if (comboID != null && book != null) {
            final StringBuffer title = new StringBuffer();
            title.append("Comb: ");
            final Vector ids = comboID.getLegIds();
            final int nRows = book.getRowCount();
            for (int i = 0, n = ids.size(); i < n; i++) {
                final String id = (String) ids.get(i);
                if (id == null) continue;
                int ratio = comboID.getRatio(id);
                // Legs with a ratio of 0 or Integer.MAX_VALUE are logged and left out of the
                // title.
                if (ratio == Integer.MAX_VALUE || ratio == 0) {
                    ComboUtils.warn("Something wrong with the combo ratio in getContractTitle");
                    continue;
                }

                String legName = id;
                // Linear scan of the book rows. When no row matches, the leg id itself is kept as
                // the name.
                for (int j = 0; j < nRows; j++) {
                    final Ticket ticket = book.getTicket(j);
                    if (id.equals(ticket.getContractId())) {
                        // the first matching leg gives the name
                        legName = jfix.Codes.STRATEGY_TYPE.equals(ticket.getSecurityDef().getType())
                                ? ticket.getStrategyName() : ticket.getLocalSymbol();
                        break;
                    }
                }

                // Negative ratios print " - " and are made positive before printing, so the
                // bracketed number is always the magnitude.
                title.append(ratio > 0 ? " + " : " - ");
                if (ratio < 0) {
                    ratio = -ratio;
                }
                title.append('(').append(ratio).append(") ").append(legName);
            }

            return title.toString();
        }
        // Reached when either argument is null: a null id gives "???", and a missing book gives
        // the id's own text.
        if (comboID == null) return "???";
        return comboID.toString();
    }

    /**
     * Builds one header line, with a separator after every label including the last. Column 3
     * expands by extension value: 100 and 200 add one label, 300 adds two, and any other value
     * adds none. Column 10 is followed by an extra "Date" label. All other columns use the
     * collection's display name.
     */
    public static String buildHeaderRow(final int[] columnIndexes, final ExecTableColumnCollection columns, final int exportExtention, final String separator) {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0, length = columnIndexes.length; i < length; i++) {
            final int columnIndex = columnIndexes[i];
            if (columnIndex == 3) {
                if (exportExtention == 100) {
                    buffer.append(Language.translate("Underlying")).append(separator);
                } else if (exportExtention == 200) {
                    buffer.append(Language.translate("Local_symbol")).append(separator);
                } else if (exportExtention == 300) {
                    buffer.
                        append(Language.translate("Underlying")).append(separator).
                        append(Language.translate("Local_symbol")).append(separator);
                }
            } else if (columnIndex == 10) {
                buffer.append(columns.getDisplayName(columnIndex)).append(separator).
                        append(Language.translate("Date")).append(separator);
            } else {
                buffer.append(columns.getDisplayName(columnIndex)).append(separator);
            }
        }
        return buffer.toString();
    }

    /**
     * Formats one data row; each column goes through a fresh ReportFormatter. A separator follows
     * every column even when its value is empty, so positions stay aligned: three columns with an
     * empty middle value and separator "," give "a,,c,".
     */
    public static String formatRow(final ExecReport report, final int[] columnIndexes, final boolean optionsMode, final int exportExtention, final boolean full, final String separator) {
        final int colnum = columnIndexes.length;
        final StringBuffer buffer = new StringBuffer();

        final ReportFormatter formatter = newFormatter(separator);

        for (int i = 0; i < colnum; i++) {
            final String column = formatter.format(columnIndexes[i], report, exportExtention, optionsMode, full);
            if (!ComboUtils.isEmpty(column)) buffer.append(column); // omit fields with empty values
            buffer.append(separator);
        }
        return buffer.toString();
    }

    /**
     * Every static helper reads the client session through this call rather than caching it.
     */
    private static TraderSession clientInstance() {
        return TraderSession.getInstance();
    }

    /**
     * Registers a DayChangeHandler with the given application context; the calc model is created
     * through an overridable factory.
     */
    public ExecReportMgr(final jutils.AppContext context) {
        ComboUtils.info("EXEC Creating ExecReportMgr");
        orderBooks = new Hashtable();
        calcModel = createCalcModel();

        context.addListener(new DayChangeHandler(this));
    }

    protected talrenex.calc.CalcModel createCalcModel() {
        return new talrenex.calc.CalcModel();
    }

    /**
     * The notify thread is built with the shared ComboUtils lock, the same lock the restore takes
     * when applying account report actions.
     */
    protected jutils.thread.TaskThread createNotifyThread(final String notifierName) {
        return new jutils.thread.TaskThread(notifierName, ComboUtils.lock());
    }

    public talrenex.calc.CalcModel getCalcModel() {
        return calcModel;
    }

    public talrenex.calc.PnlCache getPnlCache() {
        return pnlCache;
    }

    /**
     * Returns the live map, not a copy; updateSelectedRows stores DDE ids in it as decimal
     * strings.
     */
    public Map getDdeIdsByReportId() {
        return ddeIdsByReportId;
    }

    public jcomb.ComboDef getComboDef(final jfix.ComboId comboID) {
        return (jcomb.ComboDef) combosById.get(comboID);
    }

    public void putComboDef(final jfix.ComboId comboID, final jcomb.ComboDef comboDef) {
        combosById.put(comboID, comboDef);
    }

    /**
     * Looks up the current storage, so results change when restoreExecutions swaps storage.
     */
    public boolean containsKey(ReportKey key) {
        return storage.byKey().get(key) != null;
    }

    public ExecReport getReport(ReportKey key) {
        return (ExecReport) storage.byKey().get(key);
    }

    public ExecReport getReportByName(final String name) {
        return (ExecReport) storage.byName().get(name);
    }

    /**
     * Handles the arrival of a new trade report.
     *
     * @param execution the new execution
     * @param reportText the text of the report to be written
     * @param order order associated with the report
     */
    public synchronized void processExecution(final Execution execution, final String reportText, final ClientOrder order) {
        // Before the restore finishes, the execution, its raw text and its order are queued;
        // processRestoreFile replays them through this method once the state is processing.
        if (state == STATE_INITIAL || state == STATE_RESTORING) {
            ComboUtils.info("EXEC Since in INITIAL or RESTORING state putting in waiting list " + execution.getId());
            pendingReports.add(new PendingReport(execution, reportText, order));
            return;
        }
        // The report is published even in read-only mode; only the two file writes are skipped.
        publishReport(execution, true, false);

        if (clientInstance().isReadOnly()) {
            return;
        }
        // A failed text export also skips the raw report file for this execution.
        if (!writeTxtReport(execution)) {
            return;
        }
        writeReport(reportText, execution.getAccount(), order);
    }

    /**
     * Creates or updates the stored report for the execution and notifies positions and the calc
     * model. liveTrade is false during restore; recalculate lets a report with the same version
     * and a negative sequence still be processed. Older versions and hidden reports return without
     * notifying.
     */
    public synchronized void publishReport(final Execution execution, final boolean liveTrade, final boolean recalculate) {
        if (execution == null) return;

        // Alerts run before any lookup, so they fire even for executions dropped below as older
        // versions.
        ActionAlerts.process(execution, this, liveTrade);

        // The key combines report id and revision, so each revision is stored as a separate entry.
        final ReportKey key = new ReportKey(execution.getReportId(), execution.getRevision());

        ExecReport report = getReport(key);
        // For a correction with no entry under its own revision, the first stored report with the
        // same report id is reused. The error message is logged only when none is found and the
        // execution is not an expiration; every other case logs the warning.
        if (report == null && execution.isCorrection()) {
            report = findPreviousRevision(execution);
            if (report == null && !execution.isExpiration()) {
                ComboUtils.warn("EXEC Error: unable to find previous revision for:" + execution.getId());
            } else {
                ComboUtils.warn("EXEC Warning: previous trade revision for " + execution.getId() + " was not in map");
            }
        }

        // The report set is keyed by the current trade date, not the execution's own date.
        final ReportSet reportSet = ReportSet.create(ComboUtils.dayKey(jutils.TradeDate.now().get(Calendar.DAY_OF_WEEK)), jutils.TradeDate.currentDateString(), true);

        final PositionTracker positionManager = clientInstance().getPositionTracker();

        // True only when a new report is created; it also becomes the third argument of
        // notifyReport.
        boolean newReport = false;
        if (report == null) {
            newReport = true;
            // handle new report
            report = createReport(execution, key, clientInstance(), reportSet, positionManager);
        } else {
            // An execution with a lower version than the stored report is dropped, so out-of-order
            // deliveries cannot roll a report back.
            if (execution.getVersion() < report.getVersion()) {
                ComboUtils.warn("EXEC Warning: Not displaying earlier report for id " + execution.getId());
                return;
            }

            // An exact version repeat with a negative sequence is treated as a duplicate unless a
            // recalculation is requested.
            if (!recalculate && execution.getVersion() == report.getVersion() && execution.getSequence() < 0) {
                return;
            }

            updateReport(execution, liveTrade, report, clientInstance(), reportSet, positionManager);
        }
        // Hidden reports are neither sent to positions nor to the calc model.
        if (report.isHidden()) {
            return;
        }

        // an updated report is passed on as a copy
        final ExecReport dupReport;
        // For an update, the stored report is copied and the copy takes the execution's values, so
        // positions see the new values while the stored report is passed to the calc model below.
        if (!newReport) {
            dupReport = report.copy();
            dupReport.update(execution);
        } else {
            dupReport = report;
        }

        notifyReport(key, dupReport, newReport);
        calcModel.update(report);
    }

    /**
     * Builds the report and registers it. With trade storage enabled, it also adds the report to
     * the day store for the execution's own trade date, holding that store's lock. Either way, a
     * ReportAddedTask is then posted to the notify thread.
     */
    private ExecReport createReport(final Execution execution, final ReportKey key, final TraderSession session, final ReportSet reportSet, final PositionTracker positionManager) {
        final ExecReport report = new ExecReport(execution);
        if (clientInstance().getTradeSettings().isTradeStorageEnabled()) {
            final jutils.TradeDate executionTime = execution.getTradeDate();
            final feature.filestorage.DayStore storage = jaccount.trades.TradeStorage.getDayStore(
                    ComboUtils.dayKey(executionTime.get(Calendar.DAY_OF_WEEK)), executionTime.getTime());
            synchronized (storage) {
                registerReport(key, session, reportSet, positionManager, report);

                // The first arrival of an exec id is added to the day store, and a backend arrival
                // also remembers the id. A second arrival of a remembered id is not added again;
                // the id is forgotten instead, so a third arrival would be added.
                if (!backendExecIds.contains(report.getExecId())) {
                    storage.add(report);
                    if (execution.isFromBackend()) {
                        backendExecIds.add(report.getExecId());
                    }
                } else {
                    backendExecIds.remove(report.getExecId());
                }
            }
        } else {
            registerReport(key, session, reportSet, positionManager, report);
        }

        notifyThread.post(new ReportAddedTask(this, report));

        return report;
    }

    /**
     * Indexes a report: visible reports go into the report set and storage. Reports tied to a
     * known order or an order price are grouped by order time. Non-backend reports get an order
     * book, and visible reports feed the position log as a move from zero.
     */
    private void registerReport(final ReportKey key, final TraderSession session, final ReportSet reportSet, final PositionTracker positionManager, final ExecReport report) {

        // Hidden reports never enter storage, so getReport cannot find them and each later
        // delivery goes through createReport again.
        if (!report.isHidden()) {
            reportSet.add(report, report.getSecurityDef().getSymbolKey());
            storage.put(key, report);
        }

        final long orderTime = report.getOrderTime();
        // Double.MAX_VALUE marks an absent order price; a report is grouped when either an order
        // exists at that time or a real price is present.
        if (session.getOrderLookup().find(orderTime) != null || report.getOrderPrice() != Double.MAX_VALUE) {
            ReportList orderReportsGroup = (ReportList) reportGroupsByTime.get(orderTime);
            if (orderReportsGroup == null) {
                orderReportsGroup = new ReportList();
                reportGroupsByTime.put(orderTime, orderReportsGroup);
            }
            orderReportsGroup.add(report);
        }

        if (!report.isFromBackend()) {
            // Called only for its side effect of creating and caching the book.
            getOrderBook(report);
        }

        // update GUI log
        if (session.isPositionLogEnabled() && !report.isHidden()) {
            positionManager.updateQuantity(report, 0.0, report.getQuantity());
            positionManager.updatePnl(report, 0.0, reportSet.getTrade(report.getExecId()).getValue());
        }

    }

    /**
     * Applies an execution to an existing report. The report set and position log are updated
     * first, using the stored report's old quantity and amount as the previous values; the report
     * itself is changed later by the posted ReportUpdateTask.
     */
    private void updateReport(
        final Execution execution,
        final boolean liveTrade,
        final ExecReport report,
        final TraderSession session,
        final ReportSet reportSet,
        final PositionTracker positionManager) {
        // A live execution reporting less quantity than stored schedules a recheck, unless it is a
        // resend.
        if (execution.getQuantity() < report.getQuantity()
                && liveTrade) {
            if (!execution.isResend()) {
                scheduleRecheck(execution);
            }
        }
        if (!report.isHidden()) {
            reportSet.add(report, execution.getSecurityDef().getSymbolKey());
            if (session.isPositionLogEnabled()) {
                positionManager.updateQuantity(report, report.getQuantity(), execution.getQuantity());
                positionManager.updatePnl(report, report.getAmount(), reportSet.getTrade(report.getExecId()).getValue());
            }
        }
        notifyThread.post(new ReportUpdateTask(this, report, execution));
    }

    /**
     * Attaches the contract and combo definitions to the execution. When a report is already
     * stored under its key, that report is updated and refreshed in place, not copied, and
     * positions are notified as for an update.
     */
    public void applySecurityDef(final Execution execution, final elrelin.SecurityDef contract, final jcomb.ComboDef comboDef) {
        execution.setComboDef(comboDef);
        putComboDef(execution.getComboId(), comboDef); // placed before setSecurityDef
        execution.setSecurityDef(contract);
        final ReportKey key = new ReportKey(execution.getReportId(), execution.getRevision());
        final ExecReport report = getReport(key);
        if (report == null) return;

        report.update(execution);
        report.refresh();

        notifyReport(key, report, false);
    }

    /**
     * Linear scan that ignores revision; it returns the first stored report with the same report
     * id in the map's iteration order, or null.
     */
    private ExecReport findPreviousRevision(final Execution execution) {
        final String key = execution.getReportId();
        for (Iterator iterator = storage.byKey().values().iterator(); iterator.hasNext();) {
            final ExecReport report = (ExecReport) iterator.next();
            final String id = report.getReportId();
            if (ComboUtils.equal(id, key)) {
                ComboUtils.warn("EXEC Warning: found previous revision " + report.getExecId() + " for " + execution.getId());
                return report;
            }
        }
        return null;
    }

    /**
     * Schedules a check of the execution to run in 3 seconds, passing the sequence number
     * of the latest known revision for its order.
     */
    private void scheduleRecheck(final Execution execution) {
        // The delay is 3000 ms; the revision is read now, not when the task runs.
        final int sequence = lookupRevision(execution.getOrderId());
        jutils.thread.Timers.schedule(3000, new RecheckTask(this, execution, sequence));
    }

    /**
     * Picks the latest report for the order id using compareReports, with transact time first and
     * exec id as the tie-break. Returns its sequence number, or 0 when the order has no reports.
     */
    private int lookupRevision(final jfix.OrderId orderID) {
        ExecReport last = null;
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            final ExecReport report = (ExecReport) iterator.next();
            if (report.getOrderId().getValue() == orderID.getValue()) {
                if (last == null) {
                    last = report;
                } else {
                    if (compareReports(report, last) > 0) {
                        last = report;
                    }
                }
            }
        }
        return last == null ? 0 : last.getSeqNum();
    }

    /**
     * Compares transact times as strings; with the yyyyMMdd-HH:mm:ss form this sorts
     * chronologically, since fields run from largest to smallest and are zero-padded. Equal times
     * fall back to comparing exec ids.
     */
    public static int compareReports(final ExecReport report1, final ExecReport report2) {
        int result = report1.getTransactTime().compareTo(report2.getTransactTime());
        if (result == 0) {
            result = report1.getExecId().compareTo(report2.getExecId());
        }
        return result;
    }

    /**
     * Gets, or creates if non-existent, the order book corresponding to this report.
     */
    public OrderBook getOrderBook(final ExecReport report) {
        // Keyed by contract id with revision -1, so all reports for one contract share a book. The
        // ticket info carries the first report's order id.
        final String id = report.getContractId();

        final ReportKey key = new ReportKey(id, -1);
        OrderBook book = (OrderBook) orderBooks.get(key);

        if (book == null) {
            book = new OrderBook(
                clientInstance(),
                this,
                clientInstance().getMarketSettings().getBookMode(),
                true,
                new TicketInfo(id, report.getOrderId().getValue()),
                false
            );
            orderBooks.put(key, book);
        }
        return book;
    }

    /**
     * Removes and disposes the order book kept for the given report id.
     */
    public void removeOrderBook(final String reportID) {
        // Disposes the book after removing it from the map; unknown ids are ignored.
        final ReportKey key = new ReportKey(reportID, -1);
        final OrderBook book = (OrderBook) orderBooks.remove(key);
        if (book == null) return;

        book.dispose();
    }

    /**
     * Forwards the report to the position for its underlying and account, unless positions and
     * options mode are both off. Combos and cancelled reports are skipped, as are filled reports
     * whose underlying has not expired.
     */
    private static void notifyReport(final ReportKey key, final ExecReport report, final boolean liveTrade) {
        if (!(clientInstance().isPositionsEnabled() || clientInstance().isOptionsMode())) return;
        if (report.isCombo() || report.isCancelled()) return;
        if (report.getStatus().isFilled() && !jfix.Expiry.isExpired(report.getUnderlying())) {
            return;
        }

        // The position is created if absent, as the true argument requests; the update carries the
        // signed quantity, the chosen price and a GMT timestamp.
        clientInstance().getPositionTracker().getPosition(report.getUnderlying(),
                report.getAccountId(), true).
                update(new PositionUpdate(key,
                        report.getOrderId().getValue(),
                        signedQty(report), price(report), report.getPositionEffect(),
                        report.getMultiplier(),
                        report.getExpiry(),
                        parseTimestamp(report)),
                report, liveTrade);
    }

    /**
     * Parses the transact time as GMT in the DATE_FORMAT pattern; on any failure it logs and
     * returns 0.
     */
    private static long parseTimestamp(final ExecReport report) {
        long ts = 0;
        try {
            synchronized (DATE_FORMAT) {
                ts = DATE_FORMAT.parse(report.getTransactTime()).getTime();
            }
        } catch (final Exception exp) {
            ComboUtils.error("Value:[" + report.getTransactTime() + "] rpt:" + report.getExecId(), exp);
        }
        return ts;
    }

    public void onClientEvent(final ClientMessage msg) { }

    /**
     * Pushes report rows to a client context. Modes of 10 and above go to updateFilteredRows. With
     * a null context, every report is counted and skipped. A ddeId other than
     * Integer.MAX_VALUE means a single order: the method returns after the first report it
     * handles.
     */
    public void updateSelectedRows(final ClientContext ctx, final int ddeId, final int quantityChange, final RowSelector selector) {
        if (ctx != null && ctx.getMode() >= 10) {
            updateFilteredRows(ctx, ddeId, quantityChange, selector);
            return;
        }
        final boolean singleOrder = ddeId != Integer.MAX_VALUE;
        final OrderLookup orderLookup = clientInstance().getOrderLookup();
        // Used to detect the pass in which every stored report has been handled, after which the
        // update flags are cleared.
        final int lastIndex = storage.byKey().size() - 1;
        int countOfUpdated = 0;

        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            final ExecReport report = (ExecReport) iterator.next();
            // Already-updated reports are skipped in single-order runs and for modes below 7.
            if (report.isUpdated() && (singleOrder || ctx != null && ctx.getMode() < 7)) {
                countOfUpdated++;
                continue;
            }

            ClientOrder order = report.getOrderId() != null ? orderLookup.find(report.getOrderId().getValue()) : null;
            // Below mode 7, reports whose order already has a ticket are skipped. From mode 7 up,
            // only DDE-visible reports belonging to this context are handled.
            if (ctx != null && ctx.getMode() < 7) {
                if (order != null && order.getTicket() != null) {
                    countOfUpdated++;
                    continue;
                }
            } else if (!report.isDdeVisible() || ctx == null || report.getDdeContextId() != ctx.getId()) {
                countOfUpdated++;
                continue;
            }
            if (order == null) {
                order = createOrderFromReport(report);
            }

            // A single-order run uses the given id. An order with DDE id 0 reuses the id
            // remembered for its report id, or takes ctx.nextDdeId() and remembers it. Otherwise
            // the order keeps its current id under this context.
            int newDdeId = Integer.MAX_VALUE;
            if (singleOrder) {
                newDdeId = ddeId;
            } else if (order.getDdeId() == 0) {
                ComboUtils.warn("Error: dde id's don't match; this should never happen");
                final String storedDdeId = (String) ddeIdsByReportId.get(report.getReportId());
                if (storedDdeId == null) {
                    newDdeId = ctx.nextDdeId();
                    ddeIdsByReportId.put(report.getReportId(), Integer.toString(newDdeId));
                } else {
                    newDdeId = Integer.parseInt(storedDdeId);
                }
            }
            if (newDdeId != Integer.MAX_VALUE) {
                order.setDdeId(ctx.getId(), newDdeId);
            } else {
                order.setDdeId(ctx.getId(), order.getDdeId());
            }

            // Below mode 7, PositionUpdater runs once per report, guarded by the updated flag;
            // higher modes update the context row every time.
            if (ctx.getMode() < 7) {
                if (!report.isUpdated()) {
                    ixnorel.PositionUpdater.update(order, ctx);
                    report.setUpdated(true);
                }
                if (singleOrder) {
                    return;
                }
            } else {
                ctx.updateRow(ddeId, quantityChange, report, order);
                report.setUpdated(true);

                if (lastIndex == countOfUpdated) {
                    final Iterator allReports = iterateReports();
                    while (allReports.hasNext()) {
                        ((ExecReport) allReports.next()).setUpdated(false); // reset flags
                    }
                }
                if (singleOrder) {
                    return;
                }
            }
            countOfUpdated++;
        }
    }

    /**
     * Updates the context rows for the reports the selector picks, taken from the trade cache when
     * trade storage is on and the cache is non-empty, otherwise from storage. With no selection,
     * only the first report not yet updated is sent and the method returns without calling
     * finishUpdate; flags are reset once all are updated. With a selection, every picked report is
     * sent and then finishUpdate runs.
     */
    public void updateFilteredRows(final ClientContext ctx, final int ddeId, final int quantityChange, final RowSelector selector) {
        if (ctx == null || selector == null) return;
        final boolean noSelection = ctx.getSelectedCount() == 0;

        final List reports;
        if (clientInstance().getTradeSettings().isTradeStorageEnabled() && jaccount.trades.TradeCache.size() > 0) {
            reports = jaccount.trades.TradeCache.getReports();
        } else {
            reports = storage.list();
        }

        final ReportList selectedReports = selector.select(reports);
        final OrderLookup orderLookup = clientInstance().getOrderLookup();
        final int size = selectedReports.size();
        int countOfUpdated = 0;
        for (int i = 0; i < size; i++) {
            final ExecReport report = selectedReports.getReport(i);
            if (noSelection && report.isUpdated()) {
                countOfUpdated++;
                continue;
            }

            ClientOrder order = report.getOrderId() != null ? orderLookup.find(report.getOrderId().getValue()) : null;
            if (order == null) {
                order = createOrderFromReport(report);
            }
            ctx.updateRow(ddeId, quantityChange, report, order);

            if (noSelection) {
                report.setUpdated(true);
                if (++countOfUpdated == size) {
                    resetFlags();
                }
                return;
            }
        }
        ctx.finishUpdate(quantityChange);
    }

    /**
     * Builds a placeholder order with status 0 that copies the report's prices and filled
     * quantity. Its DDE id is set under the order's own context id.
     */
    public static ClientOrder createOrderFromReport(final ReportBase report) {
        final jclient.Account account = new jclient.Account(null, report.getAccountId(), null);
        final ClientOrder order = new ClientOrder(account, trader.order.OrderSource.REPORT);
        order.setAccount(account);
        order.setReport(report);

        order.setStatus(0);
        order.setAvgPrice(report.getAvgPrice());
        order.setFilledQty(report.getFilledQty());
        order.setLastPrice(report.getLastPrice());

        order.setDdeId(order.getDdeContextId(), report.getDdeId());

        return order;
    }

    /**
     * Each call copies the stored list, so loops over it see a snapshot and may add or change
     * reports safely.
     */
    private Iterator iterateReports() {
        // iterates over a copy of the stored reports
        return new ArrayList(storage.list()).iterator();
    }

    private void resetFlags() {
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            ((ExecReport) iterator.next()).setUpdated(false);
        }
    }

    /**
     * Returns a new list each time; changes to it do not affect storage.
     */
    public ReportList getReportList() {
        ReportList result = new ReportList();
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            result.add(iterator.next());
        }
        return result;
    }

    /** Searches for reports by order id and key. */
    public List findReports(final int orderID, final String orderKey) {
        final List foundReports = new ArrayList();
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            final ExecReport report = (ExecReport) iterator.next();
            if (report.getOrderId() != null && report.getOrderId().getValue() == orderID &&
                    orderKey.equals(report.getUnderlying())) {
                foundReports.add(report);
            }
        }
        return foundReports;
    }

    public OrderBook findOrderBook(final ReportKey key) {
        return (OrderBook) orderBooks.get(key);
    }

    /**
     * Counts reports not closed, over a snapshot of storage.
     */
    public int countOpen() {
        int open = 0;
        for (final Iterator it = iterateReports(); it.hasNext();) {
            final ExecReport report = (ExecReport) it.next();
            if (!report.isClosed()) {
                open++;
            }
        }
        return open;
    }

    /**
     * Sums signed quantities for the order's id. Normally every report counts, scaled by the price
     * multiplier. For a saved working order, only backend reports count, scaled by the contract
     * multiplier.
     */
    public double sumQuantity(final ClientOrder order) {
        double quantity = 0;
        final boolean savedWorkingOrder = order.getSpec().isSavedWorkingOrder();
        for (final Iterator it = iterateReports(); it.hasNext();) {
            final ExecReport report = (ExecReport) it.next();
            if (report.getOrderId().getValue() == order.getOrderId().getValue()) {
                if (!savedWorkingOrder) {
                    quantity += report.getSignedQuantity() * order.getSpec().getPriceMultiplier();
                } else if (report.isFromBackend()) {
                    quantity += report.getSignedQuantity() * order.getSpec().getSecurityDef().getContractMultiplier();
                }
            }
        }
        return quantity;
    }

    /**
     * Finds the sequence number of the latest revision reported for the order.
     */
    public int findLatestRevision(final long orderID) {
        String lastRevision = "";
        int seqNum = 0;
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            final ExecReport report = (ExecReport) iterator.next();
            if (report.getOrderId().getValue() == orderID) {
                if (report.getExecId().compareTo(lastRevision) > 0) {
                    seqNum = report.getSeqNum();
                    lastRevision = report.getExecId();
                }
            }
        }
        return seqNum;
    }

    /**
     * Double.MAX_VALUE means no report group exists for the order's time.
     */
    public double sumPrice(final ClientOrder order) {
        final ReportList group = (ReportList) reportGroupsByTime.get(new Long(order.getOrderTime()));
        return group != null ? sumAll(order, group) : Double.MAX_VALUE;
    }

    /**
     * Double.MAX_VALUE serves as "nothing summed yet": the first real value replaces it and later
     * values are added, so amounts 10, MAX_VALUE and 5 give 15. Combo orders instead add every
     * priced level of each combo report's book, and the result stays MAX_VALUE when nothing
     * qualifies.
     */
    private double sumAll(final ClientOrder order, final ReportList group) {
        double sum = Double.MAX_VALUE;
        if (order.isCombo()) {
            for (final Iterator it = group.iterator(); it.hasNext();) {
                final ExecReport report = (ExecReport) it.next();
                if (!report.isCombo()) {
                    continue;
                }
                final OrderBook book = findOrderBook(new ReportKey(report.getContractId(), -1));
                if (book == null || book.getPriceLadder() == null) {
                    continue;
                }
                final PriceLadder priceLadder = book.getPriceLadder();
                for (int i = 0; i < priceLadder.size(); i++) {
                    if (priceLadder.getLevel(i).getPrice() == Double.MAX_VALUE) {
                        continue;
                    }
                    if (sum == Double.MAX_VALUE) {
                        sum = priceLadder.getLevel(i).getPrice();
                    } else {
                        sum += priceLadder.getLevel(i).getPrice();
                    }
                }
            }
        } else {
            for (final Iterator it = group.iterator(); it.hasNext();) {
                final ExecReport report = (ExecReport) it.next();
                if (report.getAmount() == Double.MAX_VALUE) {
                    continue;
                }
                if (sum == Double.MAX_VALUE) {
                    sum = report.getAmount();
                } else {
                    sum += report.getAmount();
                }
            }
        }
        return sum;
    }

    /**
     * Builds "<side> <total qty> [strategy id] <legs> [(theo id)]" from the order-time group; side
     * and strategy come from the first report. The strategy id is left out when the legs text
     * already starts with it. Returns null for an empty or missing group.
     */
    public String buildSummary(final long orderTime) {
        final ReportList group = (ReportList) reportGroupsByTime.get(new Long(orderTime));
        if (group == null || group.isEmpty()) {
            return null;
        }
        int quantity = 0;
        for (int i = 0; i < group.size(); i++) {
            quantity += group.getReport(i).getQuantity();
        }

        final ExecReport firstReport = group.getReport(0);
        final StringBuffer summary = new StringBuffer();

        final String legsSpec = firstReport.getSecurityDef().describe(new talrenex.ui.LegNameFormatter(firstReport), false).trim();

        summary.append(jfix.Sides.toLabel(firstReport.getSide())).append(' ').
            append(quantity).append(' ');
        if (!legsSpec.startsWith(firstReport.getStrategyId())) {
            summary.append(firstReport.getStrategyId()).append(' ');
        }
        summary.append(legsSpec);
        if (!ComboUtils.equal(firstReport.getStrategyId(), firstReport.getTheoId())) {
            summary.append(" (").append(firstReport.getTheoId()).append(") ");
        }
        return summary.toString();
    }

    /**
     * Replays every stored report to one listener: clear first, then each report flagged true,
     * then endRefresh.
     */
    private void runUpdate(final ReportListener action) {
        action.clear();
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            action.onReport((ExecReport) iterator.next(), true);
        }
        action.endRefresh();
    }

    public void applyToReports(final ReportAction action) {
        for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
            ((ExecReport) iterator.next()).apply(action);
        }
    }

    /**
     * Before starting the restore thread, prepares trade storage when it is enabled. An
     * uninitialized store gets a trades request for today, and this manager switches to its report
     * storage. An initialized store gets a fill-up request. The restore thread starts in every
     * case.
     */
    public void restoreExecutions(final String overallRestoreFile, final Runnable process) {
        if (clientInstance().getTradeSettings().isTradeStorageEnabled()) {
            final jaccount.trades.TradeStorage s =
                   (jaccount.trades.TradeStorage) feature.filestorage.StorageRegistry.get(
                          jutils.AppContext.getCurrent(), "EX_REPORT");
            if (!s.isInitialized()) {
                final Date currentTrdDate = jutils.TradeDate.now().getTime();
                ComboUtils.info("TradeRequests:ExecReportMgr-restoreExecutions: sending trades request for un-initialized storage: date=" + currentTrdDate);
                s.requestTrades(currentTrdDate);
                if (s instanceof jaccount.trades.DailyTradeStorage) {
                    storage = ((jaccount.trades.DailyTradeStorage) s).getReportStorage();
                } else {
                    ComboUtils.warn("EXEC Error: today's execReportStorage cannot be created.");
                }
            } else {
                ComboUtils.info("TradeRequests:ExecReportMgr-restoreExecutions: sending reconnect FillUp request for initialized storage");
                s.requestFillUp(false);
            }
        }
        new RestoreThread(this, "RestoreExecutions", overallRestoreFile, process).start();
    }

    /**
     * The position request is sent only after the file and the queued executions have been
     * processed.
     */
    private void restoreFromFile(String overallRestoreFile) {
        processRestoreFile(overallRestoreFile);
        sendPositionRequest();
    }

    /**
     * Runs at most once per initial state: the guard and the switch to restoring happen under the
     * monitor. Concurrent executions are then queued until the replay below.
     */
    private void processRestoreFile(final String overallRestoreFile) {
        synchronized (this) {
            if (state != STATE_INITIAL) return; // ignore possible double initialization

            state = STATE_RESTORING;
            if (pendingReports == null) pendingReports = new ArrayList();
        }

        if (!notifyThread.isAlive())
            notifyThread.start();

        final boolean tradeStorageEnabled = clientInstance().getTradeSettings().isTradeStorageEnabled();
        List reports = null;
        List historyRecordIds = null;
        // A read-only client or a missing file skips straight to the replay, leaving reports and
        // historyRecordIds null.
        if (!clientInstance().isReadOnly() && jutils.FileUtils.exists(overallRestoreFile)) {
            ComboUtils.info("TradeRequests:ExecReportMgr-restoreExecutions_: EXEC Restoring trades file " + overallRestoreFile);

            final batch.ReportInserter inserter = batch.ReportInserter.isEnabled() ? batch.ReportInserter.getInstance() : null;

            BufferedReader stream = null;
            reports = new LinkedList();
            historyRecordIds = new ArrayList();
            try {
                int imported = 0;
                stream = new BufferedReader(new FileReader(overallRestoreFile));
                final String tradeDate = jutils.TradeDate.currentDateString();
                String line = null;
                while ((line = stream.readLine()) != null) {
                    final Execution execution;
                    final jaccount.trades.HistoryTrade historyTrade;
                    final jutils.TradeDate reportDate;
                    final String timeZoneId;
                    final jfix.FixMessage reportData = jfix.FixMessage.parse(line);
                    // Each line is parsed as a FIX message; the value of field 40 decides between
                    // a history record and an execution.
                    final boolean history = "A".equals(reportData.getField(40));
                    if (history) {
                        historyTrade = new jaccount.trades.HistoryTrade(jfix.FixMessage.parse(line));
                        reportDate = historyTrade.getTradeDate();
                        timeZoneId = historyTrade.getTimeZoneId();
                        execution = null;
                    } else {
                        execution = new Execution(reportData);
                        reportDate = execution.getTradeDate();
                        timeZoneId = execution.getTimeZoneId();
                        historyTrade = null;
                    }

                    // Only the first line is checked. A bad time zone, or a trade date other than
                    // today (the same weekday's file of an earlier week), deletes the file and stops
                    // reading. Deletion is retried after releasing the day's registry handle, and
                    // reports stays null, which reaches setInitialized.
                    if (imported == 0) {
                        imported++;
                        boolean remove = false;
                        if (!jaccount.trades.TradeStorage.isValidTimeZone(timeZoneId)) {
                            ComboUtils.info("File didn't pass check against TimeZone and will be removed " +
                                    overallRestoreFile);
                            remove = true;
                        } else if (!jaccount.trades.TradeStorage.isSameTradeDate(reportDate, tradeDate)) {
                            ComboUtils.info("File didn't pass check against report's date and will be removed " +
                                    overallRestoreFile);
                            remove = true;
                        }
                        if (remove) {
                            reports = null;
                            historyRecordIds = null;
                            stream.close();
                            stream = null;

                            if (!jutils.FileUtils.delete(overallRestoreFile)) {
                                jutils.FileRegistry.getInstance().release(
                                        TRD_FILE_KEY + "_" + ComboUtils.dayKey(jutils.TradeDate.now().get(Calendar.DAY_OF_WEEK)));
                                if (!jutils.FileUtils.delete(overallRestoreFile)) {
                                    ComboUtils.warn("Unable to delete report file: " + overallRestoreFile);
                                }
                            }
                            break;
                        }
                    }
                    // History records are collected with their record ids; a later execution
                    // clears the id list, so only records after the last execution get loaded.
                    if (history) {
                        reports.add(historyTrade);
                        historyRecordIds.add(historyTrade.getRecordId());
                        continue;
                    }
                    try {
                        // Published as non-live, so no recheck is scheduled; failures on one line
                        // are logged and the loop continues.
                        publishReport(execution, false, false);
                        reports.add(new ExecReport(execution));
                        historyRecordIds.clear();
                        // The execution store gets the line only without trade storage and with
                        // positions enabled.
                        if (!tradeStorageEnabled && clientInstance().isPositionsEnabled()) {
                            if (inserter == null) {
                                clientInstance().getExecutionStore().insert(execution);
                            } else {
                                inserter.insert(execution);
                            }
                        }
                    } catch (final Exception exp) {
                        ComboUtils.error("restoreExecutions(): ", exp);
                    }
                    ComboUtils.pause(1);
                }
            } catch (final Exception exp) {
                ComboUtils.error("Failed to process " + overallRestoreFile, exp);
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException exp) {
                }
            }
            ComboUtils.info("TradeRequests:ExecReportMgr-restoreExecutions_: Finished restoring trades file " + overallRestoreFile);
        } else {
            ComboUtils.info("TradeRequests:ExecReportMgr-restoreExecutions_: trades file not found " + overallRestoreFile);
        }

        // The state becomes processing before the replay, so the processExecution calls below
        // publish instead of queueing again. The monitor is reentrant, so calling the synchronized
        // method here is allowed.
        synchronized (this) {
            state = STATE_PROCESSING;

            for (Iterator iterator = pendingReports.iterator(); iterator.hasNext();) {
                final PendingReport pending = (PendingReport) iterator.next();
                ComboUtils.info("EXEC processing saved report " + pending.execution.getId());
                if (reports != null) {
                    reports.add(new ExecReport(pending.execution));
                    historyRecordIds.clear();
                }
                processExecution(pending.execution, pending.reportText, pending.order);
            }

            pendingReports = null;
            state = STATE_FINISHED;
            // Wakes threads blocked in awaitFinished.
            notifyAll();
        }

        // Applies each account's report action to the restored reports while holding the shared
        // lock.
        synchronized (ComboUtils.lock()) {
            for (Iterator it = clientInstance().getInstruments().getAccounts().iterator(); it.hasNext();) {
                final jclient.Account account = (jclient.Account) it.next();
                applyToReports(account.getReportAction());
            }
        }

        // Loads the remaining history records, then marks today's daily storage initialized with
        // the collected reports, which may be null.
        if (tradeStorageEnabled) {
            if (historyRecordIds != null && !historyRecordIds.isEmpty()) {
                for (Iterator iterator = historyRecordIds.iterator(); iterator.hasNext();) {
                    clientInstance().getHistoryLoader().load((String) iterator.next());
                }
            }
            final jaccount.trades.TradeStorage tradeStorage = jaccount.trades.TradeStorage.getStorage(
                    jutils.AppContext.getCurrent(), jutils.TradeDate.now().getTime());
            if (tradeStorage instanceof jaccount.trades.DailyTradeStorage) {
                ((jaccount.trades.DailyTradeStorage) tradeStorage).setInitialized(reports);
            } else {
                ComboUtils.warn("EXEC Error: today's execReportStorage cannot be set to initialized.");
            }
        }
    }

    /**
     * Differs from the position request only in its first flag.
     */
    private static void sendUnsubscribe() {
        ComboUtils.info("TradeRequests:ExecReportMgr-Sending current account unsibscribe");
        final jfix.PositionRequest message = new jfix.PositionRequest(false, true, "");
        clientInstance().getConnection().send(message);
    }

    private static void sendPositionRequest() {
        ComboUtils.info("TradeRequests:ExecReportMgr-Sending position request");
        final jfix.PositionRequest message = new jfix.PositionRequest(true, true, "");
        clientInstance().getConnection().send(message);
    }

    /**
     * Returns at once when finished; otherwise it waits on this monitor for the notifyAll issued
     * at the end of the restore. An interrupt is swallowed.
     */
    public synchronized void awaitFinished() {
        if (state == STATE_FINISHED) return;
        try {
            wait();
        } catch (final InterruptedException exp) {
        }
    }

    /**
     * Collects reports for export and returns how many were found. When the filter names the
     * current file, case-insensitively, unfiltered stored reports are used; otherwise the named
     * file is parsed line by line, skipping ignored headers. A file is written only when the count
     * exceeds the limit and columns are given.
     */
    public int exportReports(final String filter, final String exportFileName, final int[] columns, final ExecTableColumnCollection colLibrary, final int limit,
            final boolean optionsMode, final int exportExtension, final boolean fullExport, final String delimiter) {
        final ReportList visibleReports = new ReportList();
        if (filter.equalsIgnoreCase(clientInstance().getCurrentFileName())) {
            for (final Iterator iterator = iterateReports(); iterator.hasNext();) {
                final ExecReport report = (ExecReport) iterator.next();
                if (!report.isFiltered()) {
                    visibleReports.add(report);
                }
            }
        } else {
            Date groupDate = null;
            jutils.TradeDate executionTime = null;
            String dayKey = null;
            BufferedReader stream = null;
            try {
                stream = new BufferedReader(new FileReader(filter));
                String line = null;
                while ((line = stream.readLine()) != null) {
                    final Execution execution = new Execution(line);
                    if (execution.getHeader().isIgnored()) {
                        continue;
                    }
                    visibleReports.addExecution(execution);
                    // The first execution read fixes the day key and date used for the report set
                    // below.
                    if (ComboUtils.isNull(executionTime)) {
                        executionTime = execution.getTradeDate();
                        dayKey = ComboUtils.dayKey(executionTime.get(Calendar.DAY_OF_WEEK));
                        groupDate = executionTime.getTime();
                    }
                }
            } catch (final Exception exp) {
                ComboUtils.warn("Error reading reports - " + exp);
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException exp) {
                }
            }
            boolean contractColumn = false;
            for (int i = 0, length = columns.length; i < length; i++) {
                final int column = columns[i];
                // Column 20 in the requested set triggers rebuilding that day's report set from
                // the file's reports (when a line gave the day); it is saved only when the day is
                // not cached.
                if (column == 20) {
                    contractColumn = true;
                    break;
                }
            }
            if (contractColumn && groupDate != null) {
                final ReportSet reportSet = ReportSet.create(dayKey, jaccount.trades.TradeStorage.DAY_FORMAT.format(groupDate), false);
                if (reportSet != null) {
                    reportSet.clear();
                    for (final Iterator it = visibleReports.iterator(); it.hasNext();) {
                        final ExecReport report = (ExecReport) it.next();
                        reportSet.add(report, report.getSecurityDef().getSymbolKey());
                    }

                    if (!jaccount.trades.TradeCache.isCached(dayKey)) reportSet.save();
                }
            }
        }
        if (visibleReports.size() > limit && columns.length > 0) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(exportFileName);
                final String headerText = buildHeaderRow(columns, colLibrary, exportExtension, delimiter);
                stream.write((headerText + NEWLINE).getBytes());

                for (final Iterator it = visibleReports.iterator(); it.hasNext();) {
                    final ExecReport report = (ExecReport) it.next();
                    final String rowText = formatRow(report, columns, optionsMode, exportExtension, fullExport, delimiter);
                    stream.write((rowText + NEWLINE).getBytes());
                }

            } catch (final Exception exp) {
                ComboUtils.error("Error exporting", exp);
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException exp) {
                }
            }
        }
        return visibleReports.size();
    }

    /**
     * The flag only produces a debug log; the add still happens.
     */
    public void addNotifier(final ReportNotifier notifier) {
        if (notifying) ComboUtils.debug("Notifier concurrency violation add:" + notifier);
        notifiers.add(notifier);
    }

    public void removeNotifier(final ReportNotifier notifier) {
        if (notifying) ComboUtils.debug("Notifier concurrency violation delete:" + notifier);
        notifiers.remove(notifier);
    }

    /**
     * Calls every notifier with the report and false, bracketed by the notifying flag.
     */
    private void notifyListeners(final ExecReport report) {
        notifying = true;
        try {
            for (Iterator it = new ArrayList(notifiers).iterator(); it.hasNext();)
                ((ReportNotifier) it.next()).onReport(report, false);
        } finally {
            notifying = false;
        }
    }

    /**
     * The listener is served on the notify thread through a ListenerUpdateTask, after any tasks
     * posted earlier.
     */
    public synchronized void addListener(final ReportListener listener) {
        notifyThread.post(new ListenerUpdateTask(this, listener));
    }

    /**
     * Logs the state by name; the cases match the STATE_ constants.
     */
    public void logState() {
        final String stateName;
        switch (state) {
            case STATE_INITIAL:
                stateName = "INITIAL"; break;
            case STATE_RESTORING:
                stateName = "RESTORING"; break;
            case STATE_PROCESSING:
                stateName = "PROCESSING"; break;
            case STATE_FINISHED:
                stateName = "FINISHED"; break;
            default:
                stateName = "unknown";
        }
        ComboUtils.info("ExecReportMgr[state=" + stateName + ", storage=" + storage + ']');
    }

    /**
     * Runs the action on the notify thread, in posting order with report tasks.
     */
    public void runAsync(final Runnable action) {
        notifyThread.post(action);
    }

    /**
     * Runs the overnight hooks and unsubscribes, then clears the caches, the day's reports and the
     * listeners before resetting the trade cache. The state goes back to initial so processRestoreFile's
     * guard lets the new restore run, and the new day's file is restored with OVERNIGHT_TASK.
     */
    public void onDayChange(final jutils.TradeDate d) {
        ReportSet.onOvernight();
        jaccount.trades.TradeCache.onDayChange(d);
        clientInstance().getPositionTracker().onOvernight();
        sendUnsubscribe();
        ddeIdsByReportId.clear();
        combosById.clear();
        reportGroupsByTime.clear();
        orderBooks.clear();
        storage = new MemoryReportStorage(null);
        notifyOvernight();
        jaccount.trades.TradeCache.reset();

        pendingReports = new ArrayList();
        state = STATE_INITIAL;
        final String overallTradeFile = clientInstance().getTradeFileName(ComboUtils.dayKey(d.get(Calendar.DAY_OF_WEEK)));
        restoreExecutions(overallTradeFile, OVERNIGHT_TASK);
    }

    /**
     * Only notifiers that are ReportListeners are cleared; other notifiers are left alone.
     */
    private void notifyOvernight() {
        notifying = true;
        try {
            for (final Iterator iterator = new ArrayList(notifiers).iterator(); iterator.hasNext();) {
                final ReportNotifier o = (ReportNotifier) iterator.next();
                if (o instanceof ReportListener) {
                    final ReportListener listener = (ReportListener) o;
                    listener.clear();
                }
            }
        } finally {
            notifying = false;
        }
    }

    /**
     * Package-level bridges that let helper tasks reach private members of a given manager.
     */
    static void notifyListeners(final ExecReportMgr mgr, final ExecReport report) {
        mgr.notifyListeners(report);
    }

    static int lookupRevision(final ExecReportMgr mgr, final jfix.OrderId orderID) {
        return mgr.lookupRevision(orderID);
    }

    static TraderSession session() {
        return clientInstance();
    }

    static void restoreFromFile(final ExecReportMgr mgr, final String overallRestoreFile) {
        mgr.restoreFromFile(overallRestoreFile);
    }

    static void runUpdate(final ExecReportMgr mgr, final ReportListener listener) {
        mgr.runUpdate(listener);
    }
}
