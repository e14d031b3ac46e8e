/*
 * Wires execution handling into the main window. install registers the session's handlers for
 * execution reports and position reports, then restores the stored executions of the session's
 * current file. It then adds three menu items under Executions, and each action builds its view
 * only when clicked. The export item asks for a file and reports how many executions export wrote.
 */
package talrenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import jclient.MainWindow;
import jclient.TraderSession;
import jutils.ComboUtils;
import talrenex.history.CompletedOrderHistory;
import talrenex.history.CompletedOrdersPanel;

/** Joins the executions to the program: takes in the back end's reports and adds the Executions menu. */
public class ExecutionsMenu {
	public static void install(final MainWindow window, final TraderSession session) {
		final ExecReportMgr manager = ExecReportMgr.getInstance();
		final CompletedOrderHistory history = session.getHistoryManager().completedOrders();
		session.addHandler("8", new ExecutionHandler(session, manager, history));
		session.addHandler(PositionTracker.POSITION, session.getPositionTracker());
		manager.restoreExecutions(session.getCurrentFileName(), null);
		window.addMenuItem("Executions", "Trades", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click opens a new trades view, with the completed orders toolbar placed
				// above it.
				TradeView view = new TradeView(new TradePanel(session, manager));
				view.getContentPane().add(CompletedOrdersPanel.toolbar(history), java.awt.BorderLayout.NORTH);
				view.setVisible(true);
			}
		});
		window.addMenuItem("Executions", "Completed Orders", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CompletedOrdersPanel.open(history);
			}
		});
		window.addMenuItem("Executions", "Export Executions...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				// Cancelling the save dialog exports nothing.
				if (chooser.showSaveDialog(window) != JFileChooser.APPROVE_OPTION) return;
				ComboUtils.showMessage(window, export(manager, session, chooser.getSelectedFile()) + " executions exported");
			}
		});
	}

	/** Writes the day's executions, with the table's columns, to the file. */
	static int export(ExecReportMgr manager, TraderSession session, File file) {
		jsetting.Settings s = session.getSettings();
		// An ALL export type, or no saved table columns, gives every column (indices 0 to 20 of
		// the 21 names); otherwise the table's own columns are used in their order.
		int[] columns = ExecTableColumnCollection.exportColumns(s.getColumns(), s.getSystemSettings().getExportType());
		return manager.exportReports(session.getCurrentFileName(), file.getPath(), columns, new ExecTableColumnCollection(), 0,
			session.isOptionsMode(), s.getSystemSettings().getExportExtension(), s.getSystemSettings().isFullExport(),
			s.getSystemSettings().getDelimiter());
	}
}
