package jclient;

import elrelin.SecurityDef;
import talrenex.ReportBase;

/** What an order asks for, as its report tells it. */
public class OrderSpec {
    private final ReportBase report;

    OrderSpec(ReportBase report) {
        this.report = report;
    }

    /** A good-till-cancelled order (tag 59 = 1) is kept working across sessions. */
    public boolean isSavedWorkingOrder() {
        return report != null && "1".equals(report.getMessage().getField(59));
    }

    public double getPriceMultiplier() {
        return report == null ? 1 : report.getMultiplier();
    }

    public SecurityDef getSecurityDef() {
        return report == null ? null : report.getContractType();
    }
}
