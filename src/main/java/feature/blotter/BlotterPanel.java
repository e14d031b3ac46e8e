package feature.blotter;

import feature.algotrader.AlgoContainer;
import feature.algotrader.AlgoEntry;
import feature.algotrader.AlgoRowListener;
import feature.algotrader.AlgoTableRow;

import jattrib.attribs.TradingToolId;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclient.AccountSource;
import jclient.BlotterRow;
import jclient.CustomTable;
import jclient.GroupRow;
import jclient.Order;
import jclient.OrderEventListener;
import jclient.TraderSession;

import jcolumn.Layout;

import talrenex.history.HistoryObserver;

import jfix.FixOrderState;
import jfix.TrailingKey;

import jtable.layout.LayoutMode;

import jutils.Dialogs;

import trader.action.OrderView;
import trader.common.data.table.TableEntry;
import trader.common.tag.TagKeys;

/**
 * Panel has List.
 */
public class BlotterPanel
           extends    JPanel
           implements AlgoRowListener<AlgoEntry>,
                      OrderView,
                      Observer {

  /**
   * Reference to the parent object.
   */
  private final BlotterWindow        owner ;

  /**
   * Column layout.
   */
  private final Layout      layout ;

  /**
   * Table model.
   */
  private final BlotterTableModel     model ;

  /**
   * Table instance.
   */
  private final CustomTable       table ;

  /**
   * Sorts rows.
   */
  static final Comparator  comparator = new RowComparator() ;

  /**
   * Listener for history manager events.
   */
  private final HistoryObserver  historyListener =
    new PanelHistoryObserver( this ) ;


  // Accessors.

  /**
   * @return AccountSource.
   */
  public AccountSource  getModel() { return model ; }


  /**
   * @return Table.
   */
  public CustomTable  getTable() { return table ; }


  /**
   * @return HistoryObserver.
   */
  HistoryObserver  getHistoryListener() {

    return historyListener ;

  }


  /**
   * Returns root.
   */
  private TraderSession  getSession() {

    return TraderSession.getInstance() ;

  }


  /**
   * Constructs Panel and its list.
   */
  public BlotterPanel( final BlotterWindow  owner ) {

    this.owner = owner ;

    // Create table.
    layout = BlotterColumns.orderLayout.createLayout() ;

    // updateTrailing gives every row to the nearest group row above it, so group rows must come
    // before their members.
    model = new BlotterTableModel( this, layout, LayoutMode.TREE ) ;

    table = model.createTable() ;


    getSession().getAccountSources().register( model ) ;

    final JScrollPane  scroll = new JScrollPane( table ) ;

    setLayout( new BorderLayout() ) ;

    add( scroll ) ;


    getSession().getHistoryManager().addListener( (OrderEventListener)
      historyListener ) ;
    // Removing before the conditional add keeps at most one history registration, whatever the
    // filter says.
    getSession().getHistoryManager().removeHistoryListener( historyListener ) ;

    if( owner.getFilter().isHistoryShown() ) {

      getSession().getHistoryManager().addHistoryListener( historyListener ) ;

    }

    AlgoContainer.INSTANCE.addListener( this ) ;


    // Sets group depths and sorts the first set of rows.
    updateTrailing() ;

  }


  /**
   * Reloads the table and re-registers the listeners.
   */
  void  reload() {

    model.reload() ;
    model.fireTableDataChanged() ;


    // The same remove-then-add as in the constructor, so a change to the filter's history setting
    // takes effect on reload.
    getSession().getHistoryManager().removeHistoryListener( historyListener ) ;

    if( owner.getFilter().isHistoryShown() ) {
      
      getSession().getHistoryManager().addHistoryListener( historyListener ) ;
      
    }
      
    AlgoContainer.INSTANCE.refreshListener( this ) ;


    updateTrailing() ;

  }


  /**
   * Adds order into list.
   */
  public void  addOrder(
    final Order        order,
    final boolean  silent
  ) {

    // Staged and manual orders only need to pass the filter. Any other order must also be a trade.
    if( order.isStaged() ) {

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    } else if( order.isManual() ) {

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    } else {

      if( !order.getDetails().isTrade() ) {

        return ;

      }

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    }

    // Skip algo orders.
    if( TradingToolId.isAlgo( order.getDetails().getTradingTool() ) ) {
        
        return;
    }
    
    // Algo orders never get here. An order in state A with no next order is not shown yet;
    // update() adds it once getNext() is set.
    if( order.getState() == FixOrderState.A ) {

      if( order.getNext() == null ) {

        // Shown once the order has a next order in its chain.
        order.addObserver( this ) ;

      } else {

        // When silent, trailing levels and sorting wait for a later updateTrailing call.
        refreshRow( order, silent ) ;

      }

    } else {

      refreshRow( order, silent ) ;

    }

  }



  /**
   * Updates order in list.
   */
  public void  update( Observable  a, Object  b ) {

    // Assume order is the only object that can issue update
    final Order  order = (Order) b ;

    // Wait until the order has a next order in its chain.
    if( order.getState() == FixOrderState.A ) {

      // Still no next order, so stay registered and wait for the next notification.
      if( order.getNext() == null ) {

        return ;

      }

    }


    // Observing stops here even if the filter rejects the order, so a rejected order is not
    // checked again on later changes.
    order.removeObserver( this ) ;

    if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

      return ;

    }

    refreshRow( order, false ) ;

  }



  /**
   * Updates row by order or creates new one.
   */
  private void  refreshRow(
    final Order        order,
    final boolean  silent
  ) {

    // Every dead quote gets the ISE row kind here, complete or not, unlike in addHistoryOrder.
    if( OrderChecks.isDeadQuote( order ) ) {
        
        order.setRowKind("ISE");
    }
    
    // putOrder needs the group to exist first.
    model.ensureGroup( order.getGroupKey() ) ;

    model.putOrder( order.getGroupKey(), order ) ;

    if( !silent ) {

      updateTrailing() ;

    }

    getTable().requestFocus() ;

  }


  /**
   * Inserts an algo row after its group.
   *
   * @param row algo entry to be inserted.
   */
  public void  insertRow(
    final AlgoEntry   row,
    final boolean                   silent
  ) {

    // Check if order is visible at panel.
    if( !row.isVisible() ) { return ; }


    // Check if order is included by owner filter.
    if( !owner.getFilter().accepts( row.getEntry(), null ) ) {

      return ;

    }


    // Prepare the group of the row.
    model.ensureGroup( row.getGroupKey() ) ;

    // Row to insert after.
    final int  index = model.indexOfGroup( row.getGroupKey() ) ;


    final AlgoTableRow  wrap =
      new AlgoTableRow(
        model, row
      ) ;


    // index + 1 puts the row directly below its group row, so the latest insert comes first until
    // updateTrailing sorts again.
    model.insertRow( index + 1, wrap ) ;


    if( !silent )

      updateTrailing() ;

  }


  /**
   * Passes the entry's row to removeRow.
   */
  public void  removeRow( AlgoEntry  row ) {

    removeRow( row.getEntry() ) ;

  }


  /**
   * Removes one AccountSource row.
   *
   * @param row AccountSource row.
   */
  private void  removeRow( final TableEntry  row ) {

    // With the active-only filter, rows past state A that have executed quantity are kept, not
    // removed.
    if( owner.getFilter().isActiveOnly() && row.getState() != FixOrderState.A && row.getExecutedQuantity() > 0 ) {

      return ;

    }

    model.removeRow( row ) ;

  }



  /**
   * Updates trailing levels of all rows and sorts them.
   */
  private void  updateTrailing() {

    // Pass one: each group row's depth becomes the largest TrailingKey depth among the algo rows
    // below it, or 0 if there are none. Rows above the first group are ignored. Example: algo rows
    // with depths 2 and 5 give the group depth 5.
    BlotterRow  trailing = null ;


    for( final Object  entry : model.getRows() ) {

      final BlotterRow  row = (BlotterRow) entry ;

      if( row instanceof GroupRow ) {

        trailing = row ;

        // Reset so a depth left from an earlier run does not stay once its rows are gone.
        trailing.setDepth( 0 ) ;

        continue ;

      }


      if( row.getAlgo() == null ) {

        continue ;

      }

      if( trailing == null ) {

        continue ;

      }


      final TrailingKey  data = row.getAlgo().getTrailingKey() ;

      if( data == null ) {

        continue ;

      }


      if( trailing.getDepth() < data.getDepth() ) {

        trailing.setDepth( data.getDepth() ) ;

      }

    }


    // Propagate each group's level to its rows.
    trailing = null ;

    // Pass two: every algo row takes its group's depth, so the rows of one group sort together. In
    // the example, both rows become 5.
    for( final Object  entry : model.getRows() ) {

      final BlotterRow  row = (BlotterRow) entry ;

      if( row instanceof GroupRow ) {

        trailing = row ;

        continue ;

      }

      if( row.getAlgo() == null ) {

        continue ;

      }

      if( trailing != null ) {

        row.setDepth( trailing.getDepth() ) ;

      }

    }


    // Sorting runs only after both passes, because the comparator orders by depth first.
    model.sortRows( comparator ) ;

  }



  /**
   * Compares two table rows.
   */
  static int  compareRows( BlotterRow  a, BlotterRow  b ) {

    // Order: lower depth first; at equal depth the group row comes before its members; then by
    // TrailingKey, with null keys last.
    int  ai = a.getDepth() ;
    int  bi = b.getDepth() ;

    if( ai < bi ) { return -1 ; }
    if( ai > bi ) { return  1 ; }


    if( a instanceof GroupRow ) {

      if( b instanceof GroupRow ) { return 0 ; }

      return -1 ;

    }

    if( b instanceof GroupRow ) { return 1 ; }


    final TrailingKey  key0 = a.getAlgo() == null ? null : a.getAlgo().getTrailingKey() ;
    final TrailingKey  key1 = b.getAlgo() == null ? null : b.getAlgo().getTrailingKey() ;

    if( key0 == null ) {

      if( key1 == null ) { return 0 ; }

      return 1 ;

    }

    if( key1 == null ) { return -1 ; }

    return key0.compareTo( key1 ) ;

  }


  /**
   * Returns preferred size.
   */
  @Override
  public Dimension  getPreferredSize() {

    return BlotterWindow.PREFERRED_SIZE ;

  }


  /**
   * Sets table editable or not.
   */
  public void  setEditable( final boolean  editable ) {

    if( editable ) {
    	
      model.enableEditing() ;
      return;
    }
    
    model.disableEditing() ;

  }


  /**
   * Unregisters everything.
   */
  void  unregister() {


    AlgoContainer.INSTANCE.removeListener( this ) ;

    TraderSession.getInstance().getHistoryManager().unregister( historyListener ) ;
    model.dispose() ;

  }


  /**
   * Selects row for order in list if visible.
   */
  public void  scrollToOrder( final Order  order ) {

    final int  index = model.indexOfOrder( order ) ;

    // -1 means the order is not in the table; the user is told and nothing scrolls.
    if( index == -1 ) { Dialogs.showMessage( this, TagKeys.ORDER_NOT_FOUND ) ; return ; }


    final int  column = layout.getColumnSet().indexOfId( 3180 ) ;

    table.scrollToCell( index, column ) ;

  }



  /**
   * Returns COPY orders at jTable.
   */
  public Order[]  getOrders() {

    final Vector  list = model.getOrders() ;

    // toArray fills a new array sized to the vector, so callers get their own array. The Order
    // objects are shared.
    return (Order[]) list.toArray( new Order[ list.size() ] ) ;

  }


  /**
   * Returns false.
   */
  public boolean  canEdit() {

    return false ;

  }


  /**
   * Adds or updates an order reported by the history manager.
   */
  private void  addHistoryOrder(
    final Order        order,
    final boolean  silent
  ) {

    if( order.isStaged() ) {

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    } else if( order.isManual() ) {

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    } else {

      if( !order.getDetails().isTrade() ) {

        return ;

      }

      if( !owner.getFilter().accepts( order, order.getAccount() ) ) {

        return ;

      }

    }

    if( TradingToolId.isAlgo( order.getDetails().getTradingTool() ) ) {

      return ;

    }

    // Only incomplete dead quotes get the ISE row kind here.
    if( OrderChecks.isDeadQuote( order ) && !order.isComplete() ) {

      order.setRowKind( "ISE" ) ;

    }

    if( order.isComplete() && !owner.getFilter().accepts( order, order.getAccount() ) ) {

      return ;

    }

    model.refreshOrder( order ) ;

    // Silent calls skip trailing levels, sorting and focus, which are left for a later
    // updateTrailing.
    if( silent ) {

      return ;

    }

    onBatchDone() ;

  }


  /**
   * Updates trailing levels and focuses the table.
   */
  private void  onBatchDone() {

    updateTrailing() ;

    getTable().requestFocus() ;

  }


  /**
   * Static access for other classes in this package, which cannot reach the private members.
   */
  static BlotterTableModel  modelOf( final BlotterPanel  panel ) {

    return panel.model ;

  }


  static void  addHistoryOrder(
    final BlotterPanel  panel,
    final Order         order,
    final boolean       silent
  ) {

    panel.addHistoryOrder( order, silent ) ;

  }


  static TraderSession  sessionOf( final BlotterPanel  panel ) {

    return panel.getSession() ;

  }


  static void  removeRow( final BlotterPanel  panel, final TableEntry  row ) {

    panel.removeRow( row ) ;

  }


  static void  updateTrailing( final BlotterPanel  panel ) {

    panel.updateTrailing() ;

  }


  static BlotterWindow  ownerOf( final BlotterPanel  panel ) {

    return panel.owner ;

  }


  /** Shows the day of the history the panel lists. */
  final IntervalSelector  intervalSelector = new IntervalSelector() ;

  static IntervalSelector  intervalSelectorOf( final BlotterPanel  panel ) {
    return panel.intervalSelector ;
  }

  /** Keeps the focused cell on its order across reloads. */
  final FocusHandler  focus = new FocusHandler( this ) ;

  /** Reloads, keeping the focused order focused. */
  static void  reload( final BlotterPanel  panel ) {
    panel.focus.remember() ;
    panel.reload() ;
    panel.focus.restore() ;
  }

  static void  onRefresh( final BlotterPanel  panel ) {
    reload( panel ) ;
  }

  /** Forgets the completed orders; the history's cleared event reloads the panel. */
  static void  onClear( final BlotterPanel  panel ) {
    panel.getSession().getHistoryManager().clear() ;
  }

  static void  onExport( final BlotterPanel  panel ) {
    final JFileChooser  chooser = new JFileChooser() ;
    if( chooser.showSaveDialog( panel ) != JFileChooser.APPROVE_OPTION ) { return ; }
    try {
      export( panel, chooser.getSelectedFile() ) ;
    } catch( IOException  e ) {
      JOptionPane.showMessageDialog( panel, e.getMessage() ) ;
    }
  }

  /** Writes the table as comma-separated lines, headers first. */
  static void  export( final BlotterPanel  panel, final File  file ) throws IOException {
    final PrintWriter  out = new PrintWriter( new FileWriter( file ) ) ;
    for( int r = -1 ; r < panel.model.getRowCount() ; r++ ) {
      for( int c = 0 ; c < panel.model.getColumnCount() ; c++ ) {
        final Object  v = r < 0 ? panel.model.getColumnName( c ) : panel.model.getValueAt( r, c ) ;
        out.print( ( c > 0 ? "," : "" ) + ( v == null ? "" : v.toString().trim() ) ) ;
      }
      out.println() ;
    }
    out.close() ;
  }

  /** A changed order: one done that an active-only filter rejects goes, others are shown anew. */
  static void  handleOrder( final BlotterPanel  panel, final Order  order ) {
    if( order.isComplete() && panel.owner.getFilter().isActiveOnly() ) {
      panel.removeRow( order ) ;
      return ;
    }
    panel.addOrder( order, false ) ;
  }

} // end class
