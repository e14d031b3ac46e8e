package talrenex;

import jutils.AppContext;
import jutils.TradeDate;

/** Hands the day change to the manager. */
class DayChangeHandler implements AppContext.DayListener {
    final ExecReportMgr owner;

    DayChangeHandler(ExecReportMgr owner) {
        this.owner = owner;
    }

    public void onDayChange(TradeDate date) {
        owner.onDayChange(date);
    }
}
