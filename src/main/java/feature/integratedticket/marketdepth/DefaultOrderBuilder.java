package feature.integratedticket.marketdepth;

import jclient.Order;
import trader.common.MarketContext;
import trader.common.order.OrderBuilder;
import trader.order.OrderKinds;

/** Accepts the orders on the context's instrument that were entered as the given kind (DEFAULT: any). */
class DefaultOrderBuilder implements OrderBuilder
{
  final OrderKinds kinds;
  final MarketContext context;

  DefaultOrderBuilder(OrderKinds kinds, MarketContext context)
  {
    this.kinds = kinds;
    this.context = context;
  }

  public boolean accepts(Order order)
  {
    if (order.getQuote() == null || !order.getQuote().getKey().equals(context.getQuote().getKey()))
      return false;
    return kinds == OrderKinds.DEFAULT || kinds.getKind().equals(order.getExtraFields().getField(6043));
  }
}
