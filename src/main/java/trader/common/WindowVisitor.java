package trader.common;

import jclient.TraderWindow;

/** Told of each window of the window registry in turn. */
public interface WindowVisitor {
    void visit(TraderWindow window);
}
