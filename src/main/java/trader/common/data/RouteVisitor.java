/*
 * Told of exchange routes one at a time, each passed to visit.
 */
package trader.common.data;

public interface RouteVisitor {
    void visit(ExchangeRoute route);
}
