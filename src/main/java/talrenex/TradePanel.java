/*
 * Lists trade tickets from an ExecReportMgr, which it joins as a report listener. Each report that
 * is not hidden is queued to the event thread, where it is added to the TradeTableModel and
 * scheduled for P&L calculation. The account combo and the session checkbox both call
 * model.filter. The buttons act on the selected ticket: they open or reload one shared
 * modification dialog, build liquidity data from the ticket's fills, or open a price dialog.
 */
package talrenex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jclient.Account;
import jclient.TraderSession;
import jutils.ComboUtils;
import talrenex.calc.ExecPnlCalculator;
import trader.common.AccountSource;
import trader.order.OrderKinds;
import trader.order.cross.xml.OrderLiquidityData;

/**
 * The day's trades, one ticket per order, as the execution manager reports them; filtered by
 * account or to this session's orders. Its buttons modify a ticket's trades, show its liquidity
 * data and scale its price.
 */
public class TradePanel extends RefreshablePanel implements ReportListener, AccountSource {
	private final TraderSession session;
	private final ExecReportMgr manager;
	private final TradeTableModel model = new TradeTableModel(this);
	private final JTable table = new JTable(model);
	private final JComboBox accounts = new JComboBox();
	private final JCheckBox sessionOnly = new JCheckBox("This session's orders");
	private final Set editing = new HashSet();
	private final ExecPnlCalculator calculator;
	boolean legOnly;
	boolean symbolMode;
	private ModifyTradeDialog modifyDialog;

	public TradePanel(TraderSession session, ExecReportMgr manager) {
		super();
		this.session = session;
		this.manager = manager;
		calculator = new ExecPnlCalculator(manager.getPnlCache());
		setLayout(new BorderLayout());
		// The first entry is a plain string, so choosing it makes getAccount return null, meaning
		// all accounts.
		accounts.addItem("All accounts");
		for (Iterator it = session.getInstruments().getAccounts().iterator(); it.hasNext();) accounts.addItem(it.next());
		ActionListener refilter = new ActionListener() {
			public void actionPerformed(ActionEvent e) { model.filter(); }
		};
		accounts.addActionListener(refilter);
		sessionOnly.addActionListener(refilter);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(accounts);
		top.add(sessionOnly);
		top.add(button("Modify Trade...", new ActionListener() {
			public void actionPerformed(ActionEvent e) { modifySelected(); }
		}));
		top.add(button("Liquidity Data...", new ActionListener() {
			public void actionPerformed(ActionEvent e) { showLiquidity(); }
		}));
		top.add(button("Scale Price...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each getSelectedTicket call reads the selection again; with no selected row,
				// nothing opens.
				if (getSelectedTicket() != null) new PriceDialog(SwingUtilities.getWindowAncestor(TradePanel.this), getSelectedTicket()).setVisible(true);
			}
		}));
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPopupMenu popup = new JPopupMenu();
		popup.add(new ShowLegOnlyAction(this, "Show Legs Only"));
		popup.add(new SymbolModeAction(this, "Local Symbols"));
		table.setComponentPopupMenu(popup);
		// The panel registers with the manager only after its controls exist.
		session.getAccountManager().addAccountListener(new RefreshListener(this));
		manager.addListener(this);
	}

	private static JButton button(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	/** The account chosen, or null for all. */
	public Account getAccount() {
		Object a = accounts.getSelectedItem();
		return a instanceof Account ? (Account)a : null;
	}

	BaseFilter getFilter() {
		// The session checkbox overrides the account choice; with neither set, this returns null.
		if (sessionOnly.isSelected()) return new SessionMatchFilter(OrderKinds.RAPID, this);
		return getAccount() == null ? null : new AccountMatchFilter(this);
	}

	public JTable getTable() {
		return table;
	}

	public Ticket getSelectedTicket() {
		int row = table.getSelectedRow();
		// Converts the view row to the model row, so sorting in the table still picks the right
		// ticket.
		return row < 0 ? null : model.getTicket(table.convertRowIndexToModel(row));
	}

	public void clear() {
		// Queued to the event thread like onReport, so the model is changed only there.
		ComboUtils.invokeLater(new Runnable() {
			public void run() { model.clear(); }
		});
	}

	public void onReport(final ExecReport report, boolean refresh) {
		// Hidden reports never reach the model or the P&L calculator.
		if (report.isHidden()) return;
		ComboUtils.invokeLater(new Runnable() {
			public void run() {
				model.add(report);
				calculator.schedule(report);
			}
		});
	}

	/**
	 * Nothing is needed here, because each report was already queued as it arrived.
	 */
	public void endRefresh() {
	}

	protected void refresh() {
		// Removing and adding again makes the manager deliver its reports afresh through clear,
		// onReport and endRefresh.
		manager.removeNotifier(this);
		manager.addListener(this);
	}

	public TradeTableModel getTicketManager() {
		return model;
	}

	public void updateTicket(Ticket ticket) {
		model.update(ticket);
	}

	/** The ticket is no longer being modified. */
	public void releaseTicket(Ticket ticket) {
		editing.remove(ticket);
	}

	void onShowLegOnly() {
		// Toggled by the popup action; every row is redrawn so the new setting shows.
		legOnly = !legOnly;
		model.fireTableDataChanged();
	}

	void onSymbolMode() {
		symbolMode = !symbolMode;
		model.fireTableDataChanged();
	}

	public static void showPanel(TradePanel panel) {
		Window w = SwingUtilities.getWindowAncestor(panel);
		// A panel that is not yet in a window is left alone.
		if (w == null) return;
		w.setVisible(true);
		w.toFront();
	}

	/** Opens the trade modification of the selected ticket. */
	public ModifyTradeDialog modifySelected() {
		Ticket t = getSelectedTicket();
		if (t == null) return null;
		// The ticket stays in the editing set until releaseTicket removes it.
		editing.add(t);
		// One modification dialog is kept per panel; later calls reload it with the new ticket
		// instead of opening another.
		if (modifyDialog == null) {
			modifyDialog = new ModifyTradeDialog(session, this, t);
			modifyDialog.setVisible(true);
		} else {
			modifyDialog.reload(t);
		}
		return modifyDialog;
	}

	/** Shows where the selected ticket's fills were made. */
	public LiquidityDataDialog showLiquidity() {
		Ticket t = getSelectedTicket();
		if (t == null) return null;
		OrderLiquidityData data = new OrderLiquidityData();
		for (int i = 0; i < t.getReports().size(); i++) {
			ExecReport r = (ExecReport)t.getReports().get(i);
			// Each fill adds its tag 30, quantity, last price and tag 851 to the liquidity data.
			data.addFill(r.field(30), r.getQuantity(), r.getLastPrice(), r.field(851));
		}
		// The cast requires the panel's window to be a JFrame.
		LiquidityDataDialog d = new LiquidityDataDialog((javax.swing.JFrame)SwingUtilities.getWindowAncestor(this), data, t);
		d.setVisible(true);
		return d;
	}
}
