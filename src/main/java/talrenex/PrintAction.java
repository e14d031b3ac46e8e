/*
 * Prints the liquidity dialog's content pane as a single page. perform opens the platform print
 * dialog, and if the user confirms, the printer job calls print back for each page index.
 */
package talrenex;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import jutils.ComboUtils;
import trader.action.BaseAction;
import trader.common.tag.TagKey;

/** Prints the liquidity dialog's contents. */
class PrintAction extends BaseAction implements Printable {
	final LiquidityDataDialog dialog;

	PrintAction(LiquidityDataDialog dialog, TagKey key) {
		super(key);
		this.dialog = dialog;
	}

	public void perform(ActionEvent e) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try {
			// If the print dialog is cancelled, printDialog returns false and nothing prints; a
			// PrinterException is shown as a message over the dialog.
			if (job.printDialog()) job.print();
		} catch (PrinterException ex) {
			ComboUtils.showMessage(dialog, "Printing failed: " + ex.getMessage());
		}
	}

	public int print(Graphics g, PageFormat format, int page) {
		// Only page index 0 exists, so any later index ends the job.
		if (page > 0) return NO_SUCH_PAGE;
		((Graphics2D)g).translate(format.getImageableX(), format.getImageableY());
		dialog.getContentPane().printAll(g);
		return PAGE_EXISTS;
	}
}
