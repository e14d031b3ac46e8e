package talrenex;

import java.util.List;

/** Picks the reports an API client's rows show. */
public interface RowSelector {
    ReportList select(List reports);
}
