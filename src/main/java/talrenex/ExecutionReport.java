package talrenex;

import jfix.FixMessage;

/** An order's execution report (35=8), as the order's history keeps it. */
public class ExecutionReport extends Execution {
    public ExecutionReport(FixMessage msg) {
        super(msg);
    }
}
