package talrenex;

/** A notifier that is first given all reports at once (clear, onReport for each, endRefresh). */
public interface ReportListener extends ReportNotifier {
    void clear();

    void endRefresh();
}
