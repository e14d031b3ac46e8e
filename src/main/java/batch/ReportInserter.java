package batch;

import java.util.ArrayList;
import java.util.List;

import talrenex.Execution;

/**
 * Keeps the executions restored for positions. The batch inserter is used instead of the
 * session's store when the setting batch.inserter is set.
 */
public class ReportInserter {
	private static ReportInserter batch;
	private final List executions = new ArrayList();

	public static boolean isEnabled() {
		return Boolean.getBoolean("batch.inserter");
	}

	public static synchronized ReportInserter getInstance() {
		if (batch == null) batch = new ReportInserter();
		return batch;
	}

	public synchronized void insert(Execution execution) {
		executions.add(execution);
	}
}
