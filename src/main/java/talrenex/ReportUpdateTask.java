package talrenex;

/** Applies a later revision to a stored report, then tells the notifiers. */
class ReportUpdateTask implements Runnable {
    final ExecReportMgr owner;
    final ExecReport report;
    final Execution execution;

    ReportUpdateTask(ExecReportMgr owner, ExecReport report, Execution execution) {
        this.owner = owner;
        this.report = report;
        this.execution = execution;
    }

    public void run() {
        report.update(execution);
        ExecReportMgr.notifyListeners(owner, report);
    }
}
