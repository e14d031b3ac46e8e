package talrenex;

/** Gives a new listener all reports, then the later ones as they come. */
class ListenerUpdateTask implements Runnable {
    final ExecReportMgr owner;
    final ReportListener listener;

    ListenerUpdateTask(ExecReportMgr owner, ReportListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void run() {
        ExecReportMgr.runUpdate(owner, listener);
        owner.addNotifier(listener);
    }
}
