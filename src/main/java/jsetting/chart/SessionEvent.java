package jsetting.chart;

import java.util.EventObject;

/** The trading session has ended. */
public class SessionEvent extends EventObject {
    public SessionEvent(Object session) {
        super(session);
    }
}
