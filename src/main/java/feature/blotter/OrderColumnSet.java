package feature.blotter;

import feature.configure.data_holders.avgprice.AveragePriceFormater;
import jclient.BlotterRow;
import jclient.GroupRow;
import jclient.Order;
import jcolumn.ColumnSet;

/** The blotter's order columns and what each shows of a row. */
class OrderColumnSet extends ColumnSet {

  OrderColumnSet( final String  name, final int[]  columns, final int[]  headers ) {
    super( name, columns, headers ) ;
  }

  /** The value of a row under a header id; a group row shows its key in the first column only. */
  static Object valueOf( final int  headerId, final BlotterRow  row, final boolean  first ) {
    if( row instanceof GroupRow ) { return first ? ((GroupRow) row).getKey() : null ; }
    final Order  o = row.getOrder() ;
    switch( headerId ) {
      case 3000 : return o.getSide() == '1' ? "BUY" : "SELL" ;
      case 3010 : return new Integer( o.getQuantity() ) ;
      case 3020 : return o.getSymbol() ;
      case 3060 : return row.getAlgo() != null ? "ALGO" : o.getPrice() == Double.MAX_VALUE ? "MKT" : "LMT" ;
      case 3055 : return o.getPrice() == Double.MAX_VALUE ? null : new Double( o.getPrice() ) ;
      case 3051 : return o.isConditional() ? "STP" : null ;
      case 3130 : return new Integer( o.getExecutedQuantity() ) ;
      case 3180 : return o.getStatus().getRenderer().getText( o ) + ( o.getRowKind() != null ? " (" + o.getRowKind() + ")" : "" ) ;
      case 3210 : return AveragePriceFormater.format( o.getAvgPrice(), AveragePriceFormater.TYPE.BLOTTER ) ;
      default : return null ;
    }
  }
}
