package feature.blotter;

import jfix.FixMessage;

/** One fill of a trade report: its execution id, quantity and price. */
class TradeFill {
  private final String  execId ;
  private final int  quantity ;
  private final double  price ;

  TradeFill( final String  execId, final int  quantity, final double  price ) {
    this.execId = execId ;
    this.quantity = quantity ;
    this.price = price ;
  }

  /** Appends the fill as ExecID 17, LastQty 32 and LastPx 31. */
  static void  write( final TradeFill  fill, final StringBuffer  buffer ) {
    FixMessage.appendField( buffer, 17, fill.execId ) ;
    FixMessage.appendField( buffer, 32, fill.quantity ) ;
    FixMessage.appendField( buffer, 31, fill.price ) ;
  }
}
