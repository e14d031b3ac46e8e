package feature.blotter;

import jattrib.attribs.TradingToolId;
import jclient.Order;

/** Checks on orders. */
class OrderChecks {
  /** A market maker's quote that no longer works: cancelled, or sent and never filled before it was done. */
  static boolean  isDeadQuote( final Order  order ) {
    return TradingToolId.QUOTE.equals( order.getDetails().getTradingTool() ) && !order.isWorking() && !order.isStaged() ;
  }
}
