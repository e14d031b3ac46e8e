package feature.blotter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import jaccount.AccountInfo;
import jclient.AccountSource;
import jclient.BlotterRow;
import jclient.CustomTable;
import jclient.GroupRow;
import jclient.Order;
import jcolumn.Layout;
import jtable.layout.LayoutMode;
import trader.common.data.table.TableEntry;

/**
 * The blotter's rows: group rows, each followed by its orders and algo rows. In tree mode the
 * members are indented under their group.
 */
public class BlotterTableModel extends AbstractTableModel implements AccountSource {
  private final BlotterPanel  panel ;
  private final Layout  layout ;
  private final LayoutMode  mode ;
  private final List  rows = new ArrayList() ;
  private boolean  editable ;

  BlotterTableModel( final BlotterPanel  panel, final Layout  layout, final LayoutMode  mode ) {
    this.panel = panel ;
    this.layout = layout ;
    this.mode = mode ;
  }

  CustomTable  createTable() {
    return new CustomTable( this ) ;
  }

  /** Rebuilds the rows from the session's orders not yet done; done ones come back through the history. */
  void  reload() {
    rows.clear() ;
    final Order[]  orders = BlotterPanel.sessionOf( panel ).getOrderManager().getOrders() ;
    for( int i = 0 ; i < orders.length ; i++ ) {
      if( !orders[ i ].isComplete() ) { panel.addOrder( orders[ i ], true ) ; }
    }
  }

  void  ensureGroup( final Object  key ) {
    if( indexOfGroup( key ) < 0 ) { rows.add( new GroupRow( key ) ) ; fireTableDataChanged() ; }
  }

  int  indexOfGroup( final Object  key ) {
    for( int i = 0 ; i < rows.size() ; i++ ) {
      if( rows.get( i ) instanceof GroupRow && ((GroupRow) rows.get( i )).getKey().equals( key ) ) { return i ; }
    }
    return -1 ;
  }

  /** Adds the order's row after the last row of its group, unless it is shown already. */
  void  putOrder( final Object  key, final Order  order ) {
    if( indexOfOrder( order ) >= 0 ) { fireTableDataChanged() ; return ; }
    int  at = indexOfGroup( key ) + 1 ;
    while( at < rows.size() && !( rows.get( at ) instanceof GroupRow ) ) { at++ ; }
    rows.add( at, new BlotterOrderRow( order ) ) ;
    fireTableDataChanged() ;
  }

  /** Shows a history order: in its group, which is made if need be. */
  void  refreshOrder( final Order  order ) {
    ensureGroup( order.getGroupKey() ) ;
    putOrder( order.getGroupKey(), order ) ;
  }

  void  insertRow( final int  index, final BlotterRow  row ) {
    rows.add( index, row ) ;
    fireTableDataChanged() ;
  }

  /** Removes the rows of that entry, and its group when nothing is left in it. */
  void  removeRow( final TableEntry  entry ) {
    for( int i = rows.size() - 1 ; i >= 0 ; i-- ) {
      if( ((BlotterRow) rows.get( i )).getOrder() == entry ) { rows.remove( i ) ; }
    }
    for( int i = rows.size() - 1 ; i >= 0 ; i-- ) {
      if( rows.get( i ) instanceof GroupRow && ( i + 1 == rows.size() || rows.get( i + 1 ) instanceof GroupRow ) ) { rows.remove( i ) ; }
    }
    fireTableDataChanged() ;
  }

  List  getRows() {
    return new ArrayList( rows ) ;
  }

  /** Sorts the groups by their group rows, each group's members among themselves; groups stay together. */
  void  sortRows( final Comparator  comparator ) {
    final List  blocks = new ArrayList() ;
    List  block = null ;
    for( int i = 0 ; i < rows.size() ; i++ ) {
      if( block == null || rows.get( i ) instanceof GroupRow ) { blocks.add( block = new ArrayList() ) ; }
      block.add( rows.get( i ) ) ;
    }
    for( int i = 0 ; i < blocks.size() ; i++ ) { Collections.sort( (List) blocks.get( i ), comparator ) ; }
    Collections.sort( blocks, new BlockComparator( comparator ) ) ;
    rows.clear() ;
    for( int i = 0 ; i < blocks.size() ; i++ ) { rows.addAll( (List) blocks.get( i ) ) ; }
    fireTableDataChanged() ;
  }

  void  enableEditing() { editable = true ; }

  void  disableEditing() { editable = false ; }

  void  dispose() {
    rows.clear() ;
    fireTableDataChanged() ;
  }

  /** The shown row of the order; -1 when it is not shown. */
  int  indexOfOrder( final Order  order ) {
    for( int i = 0 ; i < rows.size() ; i++ ) {
      final BlotterRow  row = (BlotterRow) rows.get( i ) ;
      if( row.getOrder() == order && !( row instanceof GroupRow ) ) { return i ; }
    }
    return -1 ;
  }

  Vector  getOrders() {
    final Vector  orders = new Vector() ;
    for( int i = 0 ; i < rows.size() ; i++ ) {
      final Order  o = ((BlotterRow) rows.get( i )).getOrder() ;
      if( o != null && !orders.contains( o ) ) { orders.add( o ) ; }
    }
    return orders ;
  }

  BlotterRow  getRow( final int  index ) {
    return (BlotterRow) rows.get( index ) ;
  }

  public int  getRowCount() { return rows.size() ; }

  public int  getColumnCount() { return layout.getColumnCount() ; }

  public String  getColumnName( final int  column ) { return layout.getColumn( column ) ; }

  public Object  getValueAt( final int  row, final int  column ) {
    final BlotterRow  r = getRow( row ) ;
    final Object  value = OrderColumnSet.valueOf( layout.getColumnSet().getHeaderId( column ), r, column == 0 ) ;
    // Tree mode indents a group's members in the first column.
    return column == 0 && mode == LayoutMode.TREE && !( r instanceof GroupRow ) && value != null ? "    " + value : value ;
  }

  public boolean  isCellEditable( final int  row, final int  column ) { return editable ; }

  // The blotter as an account source: it shows the account its settings filter on.

  public boolean  isEmbedded() { return false ; }

  public String  getSecondAccount() { return null ; }

  public AccountInfo  getAccountInfo() {
    return new AccountInfo( BlotterPanel.ownerOf( panel ).getSettings().getAccountFilter().getAccount(), null ) ;
  }

  public Object  getClearingFilter() { return null ; }
}
