/*
 * Holds reports untyped; addExecution wraps each execution in a new ExecReport before adding it.
 */
package talrenex;

import java.util.ArrayList;

/** A list of reports. */
public class ReportList extends ArrayList {
    public void addExecution(Execution execution) {
        add(new ExecReport(execution));
    }

    public ExecReport getReport(int i) {
        return (ExecReport)get(i);
    }
}
