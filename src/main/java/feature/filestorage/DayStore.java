/*
 * Collects one day's execution reports. Both methods synchronize, and getReports returns a copy
 * that callers may iterate while reports are added.
 */
package feature.filestorage;

import java.util.ArrayList;
import java.util.List;

import talrenex.ExecReport;

/** The reports of one trade day. */
public class DayStore {
	private final List reports = new ArrayList();

	public synchronized void add(ExecReport report) {
		reports.add(report);
	}

	public synchronized List getReports() {
		return new ArrayList(reports);
	}
}
