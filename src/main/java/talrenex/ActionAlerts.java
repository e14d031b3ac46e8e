package talrenex;

import java.awt.Toolkit;

import jutils.ComboUtils;

/** Alerts the user to live fills: a sound and a line in the log. */
class ActionAlerts {
    static void process(Execution execution, ExecReportMgr mgr, boolean live) {
        if (!live || execution.getQuantity() == 0) return;
        ComboUtils.info("EXEC Fill: " + execution.getDescription() + " @ " + execution.getLastPrice());
        Toolkit.getDefaultToolkit().beep();
    }
}
