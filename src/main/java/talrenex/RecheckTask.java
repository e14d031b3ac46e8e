package talrenex;

/**
 * Checks an execution that reported less quantity: when no later revision came for its order
 * since, the execution is published again with recalculation.
 */
class RecheckTask implements Runnable {
    final ExecReportMgr owner;
    final Execution execution;
    final int sequence;

    RecheckTask(ExecReportMgr owner, Execution execution, int sequence) {
        this.owner = owner;
        this.execution = execution;
        this.sequence = sequence;
    }

    public void run() {
        if (ExecReportMgr.lookupRevision(owner, execution.getOrderId()) == sequence) {
            owner.publishReport(execution, false, true);
        }
    }
}
