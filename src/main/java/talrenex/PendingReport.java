package talrenex;

import jclient.ClientOrder;

/** An execution that came in while the day's trades were being restored. */
class PendingReport {
    final Execution execution;
    final String reportText;
    final ClientOrder order;

    PendingReport(Execution execution, String reportText, ClientOrder order) {
        this.execution = execution;
        this.reportText = reportText;
        this.order = order;
    }
}
