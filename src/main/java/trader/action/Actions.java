package trader.action;

import java.util.ArrayList;
import java.util.List;

/** The session's shared actions and the order views they act on. */
public class Actions {
    private final List views = new ArrayList();
    private final OpenOrderAction openOrder = new OpenOrderAction(views);

    public void addView(OrderView view) { views.add(view); }

    public void removeView(OrderView view) { views.remove(view); }

    public OpenOrderAction getOpenOrderAction() { return openOrder; }
}
