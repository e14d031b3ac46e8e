package feature.blotter;

import feature.configure.data_holders.avgprice.AveragePriceFormater;
import jclient.BlotterRow;
import jclient.GroupRow;
import jclient.Order;
import jcolumn.ColumnSet;
import jfix.Sides;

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
      case 3000 : return Sides.toText( o.getSide() ) ;
      case 3010 : return new Integer( o.getQuantity() ) ;
      case 3020 : return o.getSymbol() ;
      case 3060 : return row.getAlgo() != null ? "ALGO" : o.getOrderType() == null ? null : o.getOrderType().getLabel() ;
      case 3055 : return o.getPrice() == Double.MAX_VALUE ? null : new Double( o.getPrice() ) ;
      case 3051 : return o.isConditional() ? new Double( o.getStopPrice() ) : null ;
      case 3130 : return new Integer( o.getExecutedQuantity() ) ;
      case 3180 : return o.getStatus().getRenderer().getText( o ) + ( o.getRowKind() != null ? " (" + o.getRowKind() + ")" : "" ) ;
      case 3210 : return AveragePriceFormater.format( o.getAvgPrice(), AveragePriceFormater.TYPE.BLOTTER ) ;
      default : return null ;
    }
  }
}
