package talrenex;

/** Restores the day's executions from the trade file, then runs the step after. */
class RestoreThread extends Thread {
    final ExecReportMgr owner;
    final String file;
    final Runnable after;

    RestoreThread(ExecReportMgr owner, String name, String file, Runnable after) {
        super(name);
        setDaemon(true);
        this.owner = owner;
        this.file = file;
        this.after = after;
    }

    public void run() {
        ExecReportMgr.restoreFromFile(owner, file);
        if (after != null) after.run();
    }
}
