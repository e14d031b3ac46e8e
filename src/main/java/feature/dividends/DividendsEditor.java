/*
 * Edits one security's dividend schedule. load reuses or creates that symbol's query and asks it
 * for payments up to two years ahead. onScheduleReady accepts only the current query's schedule,
 * listens to it, and copies its payments into the table model. Edits to the model report back
 * through rowsChanged, which enables Apply only when every row is complete and a schedule is
 * loaded. Apply saves the rows through the data source and has the query recalculate with the
 * saved provider.
 */
package feature.dividends;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclient.SecurityQuote;
import jclient.TraderSession;
import jfix.LegAction;
import optionmodel.MarketCalendar;
import optionmodel.TradeDate;
import trader.common.factory.FactoryWindow;

/**
 * Shows and edits the dividend schedule of one security: its coming payments (up to two years
 * ahead) from the back end, loaded once per security and kept live; Apply stores the edited rows.
 */
public class DividendsEditor extends FactoryWindow implements ScheduleCallback, ScheduleListener, ActionListener {
	private final DividendDataSource m_source = new DividendDataSource(TraderSession.getInstance());

	/**
	 * Queries kept by symbol, so loading a symbol again reuses its query unless refresh is asked.
	 */
	private final Map m_queries = new HashMap();

	private final DividendTableModel m_model = new DividendTableModel(this);

	private final JLabel m_status = new JLabel(" ");

	private final JButton m_add = new JButton("Add");

	private final JButton m_remove = new JButton("Remove");

	private final JCheckBox m_payDates = new JCheckBox("Pay dates");

	private final JButton m_apply = new JButton("Apply");

	/**
	 * The table is built from m_model, so its field has to come after the model's.
	 */
	private final DividendTable m_table = new DividendTable(m_model);

	private String m_symbol;

	/**
	 * The query of the symbol now shown.
	 */
	private PendingScheduleQuery m_query;

	/**
	 * The schedule this window listens to; it is null until one is ready, and Apply stays disabled
	 * while it is null.
	 */
	private DividendScheduleModel m_schedule;

	public DividendsEditor() {
		super("Dividends Editor");
		JPanel buttons = new JPanel();
		JButton[] all = { m_add, m_remove, m_apply };
		for (int i = 0; i < all.length; i++) {
			all[i].addActionListener(this);
			buttons.add(all[i]);
		}
		m_payDates.addActionListener(this);
		// Index 2 places the check box between Remove and Apply.
		buttons.add(m_payDates, 2);
		getContentPane().add(m_status, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(m_table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(420, 320);
		// With no schedule yet, this empties the table and disables Apply.
		reset();
	}

	/** Asks for the security's schedule; refresh asks the back end again instead of reusing it. */
	public void load(SecurityQuote quote, boolean refresh) {
		// Switching symbols first stops listening to the old schedule; reloading the same symbol
		// keeps its rows until the new answer arrives.
		if (!quote.getSymbol().equals(m_symbol)) reset();
		m_symbol = quote.getSymbol();
		setTitle("Dividends Editor: " + m_symbol);
		// With refresh set, a new query is made, and it replaces the symbol's cached one.
		m_query = refresh ? null : (PendingScheduleQuery) m_queries.get(m_symbol);
		if (m_query == null) {
			m_query = new PendingScheduleQuery(m_source);
			m_queries.put(m_symbol, m_query);
		}
		m_status.setText("Loading " + m_symbol);
		// The request values the schedule at two calendar years from today.
		GregorianCalendar horizon = MarketCalendar.today();
		horizon.add(GregorianCalendar.YEAR, 2);
		m_query.requestSchedule(new ScheduleRequest(m_symbol, new TradeDate(horizon)), m_symbol, LegAction.DEFAULT, this);
	}

	/** Empties the window before it shows another security. */
	public void reset() {
		if (m_schedule != null) m_schedule.removeListener(this);
		m_schedule = null;
		m_model.setPayments(DividendScheduleModel.EMPTY.getPayments());
		m_status.setText(" ");
		rowsChanged(false);
	}

	public void onScheduleReady(DividendScheduleModel schedule) {
		// Ignores a schedule that is not the current query's, such as an answer for the previous
		// symbol arriving after a switch.
		if (m_query == null || PendingScheduleQuery.scheduleOf(m_query) != schedule) return;
		// Stops listening to the earlier schedule, so only one schedule feeds the table.
		if (m_schedule != null) m_schedule.removeListener(this);
		m_schedule = schedule;
		schedule.addListener(this);
		// Fills the table right away instead of waiting for the next change.
		scheduleChanged(schedule);
	}

	public void onFailed() {
		m_status.setText("No dividend schedule for " + m_symbol);
	}

	public void scheduleChanged(DividendScheduleModel schedule) {
		m_model.setPayments(schedule.getPayments());
		// setPayments chose whether the pay-date column shows, so the check box is set to match
		// it.
		m_payDates.setSelected(m_model.isShowPayDates());
		m_status.setText(m_symbol + ": " + schedule.size() + " payments, total " + jclient.Formats.formatDecimal(schedule.getTotal()));
	}

	void rowsChanged(boolean complete) {
		m_apply.setEnabled(complete && m_schedule != null);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_add) {
			m_model.addRow();
		} else if (e.getSource() == m_remove) {
			int row = m_table.getSelectedRow();
			// Without a selected row this is -1, and nothing is removed.
			if (row >= 0) m_model.removeRow(row);
		} else if (e.getSource() == m_payDates) {
			m_model.setShowPayDates(m_payDates.isSelected());
		} else if (e.getSource() == m_apply) {
			// Commits a cell that is still being edited, so its value is included in the rows
			// saved.
			if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
			// save sends the rows and swaps the provider's schedule, and the query then
			// recalculates with that provider.
			m_query.recalculate(m_source.save(m_symbol, m_model.toPayments()));
		}
	}
}
