package jaccount;

import java.awt.Component;

import jclient.SummaryRow;

/** A column that shows a total in the table's summary row. */
public interface SummaryColumn {
	void decorateSummary(SummaryRow row, Component comp);

	boolean isSummable();
}
