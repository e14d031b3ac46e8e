package jclient;

import talrenex.ExecReport;
import talrenex.ReportAction;

/** A trading account. Unless given another, its report action filters its reports while hidden. */
public class Account implements ReportAction {
    private final String name;
    private final int id;
    private final ReportAction reportAction;
    private boolean hidden;

    public Account(String name, int id, ReportAction reportAction) {
        this.name = name;
        this.id = id;
        this.reportAction = reportAction;
    }

    public int getId() { return id; }

    public String getName() { return name != null ? name : String.valueOf(id); }

    /** An account with a number keeps a history of its completed orders. */
    public boolean hasOrderHistory() { return id != 0; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public ReportAction getReportAction() {
        return reportAction != null ? reportAction : this;
    }

    public void apply(ExecReport report) {
        if (report.getAccountId() == id) report.setFiltered(hidden);
    }

    public String toString() {
        return getName();
    }
}
