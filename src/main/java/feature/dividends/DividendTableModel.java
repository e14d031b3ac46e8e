package feature.dividends;

import java.awt.Toolkit;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jutils.ComboUtils;
import optionmodel.TradeDate;
import trader.common.tag.TagKeys;

/**
 * The payment rows of the Dividends Editor: expiry, amount and, when shown, the pay date. An edit is
 * parsed with the row's other cells; one that does not parse is refused.
 */
class DividendTableModel extends AbstractTableModel {
	final DividendsEditor owner;

	private final List m_rows = new Vector();

	private boolean m_payDates;

	DividendTableModel(DividendsEditor editor) {
		owner = editor;
		addTableModelListener(new DividendTableModelListener(this));
	}

	/** New rows from the payments; the pay-date column shows when one of them has a pay date. */
	void setPayments(List payments) {
		m_rows.clear();
		boolean payDates = false;
		for (int i = 0; i < payments.size(); i++) {
			DividendPayment payment = (DividendPayment) payments.get(i);
			m_rows.add(new DividendPaymentData(payment));
			payDates |= payment.getPayDate() != null;
		}
		m_payDates = payDates;
		fireTableStructureChanged();
	}

	void setShowPayDates(boolean show) {
		m_payDates = show;
		fireTableStructureChanged();
	}

	boolean isShowPayDates() {
		return m_payDates;
	}

	void addRow() {
		m_rows.add(new DividendPaymentData((TradeDate) null));
		fireTableRowsInserted(m_rows.size() - 1, m_rows.size() - 1);
	}

	void removeRow(int row) {
		m_rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	/** True when every row has its expiry and amount. */
	boolean isComplete() {
		for (int i = 0; i < m_rows.size(); i++) {
			if (!((DividendPaymentData) m_rows.get(i)).isComplete()) return false;
		}
		return true;
	}

	List toPayments() {
		List payments = new Vector();
		for (int i = 0; i < m_rows.size(); i++) {
			payments.add(((DividendPaymentData) m_rows.get(i)).toDividendPayment());
		}
		return payments;
	}

	public int getRowCount() {
		return m_rows.size();
	}

	public int getColumnCount() {
		return m_payDates ? 3 : 2;
	}

	public String getColumnName(int column) {
		return (column == 0 ? TagKeys.EXPIRY : column == 1 ? TagKeys.AMOUNT : TagKeys.PAY_DATE).getText();
	}

	public Object getValueAt(int row, int column) {
		DividendPaymentData data = (DividendPaymentData) m_rows.get(row);
		if (column == 0) return data.getDividendExpiry() == null ? "" : data.getDividendExpiry().toText();
		if (column == 1) return ComboUtils.isValid(data.getDividendPayment()) ? String.valueOf(data.getDividendPayment()) : "";
		return data.getPayDate() == null ? "" : data.getPayDate().toText();
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public void setValueAt(Object value, int row, int column) {
		String[] fields = new String[3];
		for (int i = 0; i < 3; i++) {
			fields[i] = i == column ? String.valueOf(value) : (String) getValueAt(row, i);
		}
		try {
			m_rows.set(row, new DividendPaymentData(fields));
			fireTableRowsUpdated(row, row);
		} catch (Exception e) {
			ComboUtils.logError("not a dividend [" + value + "]", e);
			Toolkit.getDefaultToolkit().beep();
		}
	}

	TableColumnModel createColumnModel() {
		TableColumnModel columns = new DefaultTableColumnModel();
		for (int i = 0; i < getColumnCount(); i++) {
			TableColumn column = new TableColumn(i);
			column.setHeaderValue(getColumnName(i));
			columns.addColumn(column);
		}
		return columns;
	}

	/** After any change the editor may apply the rows only when all are complete. */
	static void handleTableChanged(DividendTableModel model, TableModelEvent e) {
		model.owner.rowsChanged(model.isComplete());
	}
}
