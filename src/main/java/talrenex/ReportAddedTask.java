package talrenex;

/** Tells the notifiers of a new report. */
class ReportAddedTask implements Runnable {
    final ExecReportMgr owner;
    final ExecReport report;

    ReportAddedTask(ExecReportMgr owner, ExecReport report) {
        this.owner = owner;
        this.report = report;
    }

    public void run() {
        ExecReportMgr.notifyListeners(owner, report);
    }
}
