/*
 * Builds display text for a report's contract: a plain contract's formatted name, or a
 * combination's legs in their listed order.
 */
package talrenex.ui;

import elrelin.SecurityDef;
import talrenex.ExecReport;

/** Names a report's legs: a combination's legs with their ratios, else the contract's name. */
public class LegNameFormatter {
    private final ExecReport report;

    public LegNameFormatter(ExecReport report) {
        this.report = report;
    }

    public String format(SecurityDef def, boolean full) {
        // The full flag selects format 1 over format 0.
        if (!report.isCombo()) return report.formatName(full ? 1 : 0);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < report.getComboId().getLegIds().size(); i++) {
            String leg = (String)report.getComboId().getLegIds().get(i);
            // Each leg adds " ratio x id" with no spaces inside, e.g. " 1xA 2xB"; the leading
            // space is left for callers to trim.
            b.append(' ').append(report.getComboId().getRatio(leg)).append('x').append(leg);
        }
        return b.toString();
    }
}
