package talrenex;

/** Told of each report published. */
public interface ReportNotifier {
    void onReport(ExecReport report, boolean refresh);
}
