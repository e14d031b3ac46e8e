package talrenex;

/** Runs once the new day's trades are restored: logs the manager's state. */
class OvernightTask implements Runnable {
    public void run() {
        ExecReportMgr.getInstance().logState();
    }
}
