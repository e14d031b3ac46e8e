package talrenex;

import java.util.Vector;

/** An order's execution reports in the order they came. */
public class ExecutionReports extends Vector {
}
