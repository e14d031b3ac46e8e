/*
 * Prints the context's window. The action registers itself as the job's Printable and shows the
 * print dialog. It prints only if the user confirms, and the job then calls print, which
 * translates to the page's imageable origin and renders the whole window onto page 0 only.
 */
package veldaren;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import jutils.ComboUtils;
import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** Prints the tab's window on one page, after the print dialog. */
class PrintTabAction extends TabContextAction implements Printable
{
	PrintTabAction(TagKey key, TabContext context)
	{
		super(key, context);
	}

	public
	void actionPerformed(ActionEvent e)
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		try
		{
			if (job.printDialog())
			{
				job.print();
			}
		}
		catch (PrinterException ex)
		{
			// A printing failure reaches the user as a message over the window instead of being
			// thrown on.
			ComboUtils.showMessage(window(), ex.getMessage());
		}
	}

	public
	int print(Graphics g, PageFormat format, int page)
	{
		if (page > 0)
		{
			return NO_SUCH_PAGE;
		}
		g.translate((int) format.getImageableX(), (int) format.getImageableY());
		window().printAll((Graphics2D) g);
		return PAGE_EXISTS;
	}
}
