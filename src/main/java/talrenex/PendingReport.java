package talrenex;

import jclient.ClientOrder;

/** An execution that came in while the day's trades were being restored. */
class PendingReport {
    final Execution execution;
    final String execId;
    final ClientOrder order;

    PendingReport(Execution execution, String execId, ClientOrder order) {
        this.execution = execution;
        this.execId = execId;
        this.order = order;
    }
}
