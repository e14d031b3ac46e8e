package talrenex;

/** Applied to each stored report. */
public interface ReportAction {
    void apply(ExecReport report);
}
