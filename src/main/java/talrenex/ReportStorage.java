package talrenex;

import java.util.List;
import java.util.Map;

/** Where the day's reports are kept. */
public interface ReportStorage {
    Map byKey();

    Map byName();

    void put(ReportKey key, ExecReport report);

    List list();
}
