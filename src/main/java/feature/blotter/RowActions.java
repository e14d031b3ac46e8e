/*
 * A panel of four buttons that listens to the blotter table's selection and model and re-runs
 * update on every change; a click acts on the row selected at that moment, and dispose removes
 * both listeners.
 */
package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import feature.algotrader.AlgoContainer;
import jclient.BlotterRow;
import jclient.TraderSession;

/** The actions on the selected blotter row, each enabled while its row filter matches. */
class RowActions extends JPanel implements ActionListener, ListSelectionListener, TableModelListener {
  /**
   * NAMES and FILTERS are parallel by index: button i is enabled while FILTERS[i] matches. update
   * and actionPerformed rely on index 0 being Cancel, and 1 and 2 being Pause and Resume.
   */
  private static final String[]  NAMES = { "Cancel", "Pause Algo", "Resume Algo", "Stop Algo" } ;
  private static final RowFilter[]  FILTERS = { RowFilter.HAS_ORDER, RowFilter.ALGO_PAUSABLE, RowFilter.ALGO_RESUMABLE, RowFilter.ALGO_STOPPABLE } ;

  final BlotterPanel  panel ;
  final JButton[]  buttons = new JButton[ NAMES.length ] ;

  RowActions( final BlotterPanel  panel ) {
    this.panel = panel ;
    for( int i = 0 ; i < NAMES.length ; i++ ) {
      add( buttons[ i ] = new JButton( NAMES[ i ] ) ) ;
      buttons[ i ].addActionListener( this ) ;
    }
    // Listening to the model as well as the selection keeps the buttons right when a row's data
    // changes while the selection stays put.
    panel.getTable().getSelectionModel().addListSelectionListener( this ) ;
    BlotterPanel.modelOf( panel ).addTableModelListener( this ) ;
    // Sets the first enabled state before any event has arrived.
    update() ;
  }

  BlotterRow  selected() {
    final int  row = panel.getTable().getSelectedRow() ;
    // Null when nothing is selected (index -1) or when the selected index is past the model's
    // rows.
    return row < 0 || row >= BlotterPanel.modelOf( panel ).getRowCount() ? null : BlotterPanel.modelOf( panel ).getRow( row ) ;
  }

  /** Cancel also needs an order that is still active and not an algo's. */
  void  update() {
    final BlotterRow  row = selected() ;
    for( int i = 0 ; i < buttons.length ; i++ ) { buttons[ i ].setEnabled( FILTERS[ i ].matches( row ) ) ; }
    // The filter's result comes first, so when HAS_ORDER does not match, the row's order is never
    // read.
    buttons[ 0 ].setEnabled( buttons[ 0 ].isEnabled() && row.getOrder().isActive() && !RowFilter.HAS_ALGO.matches( row ) ) ;
  }

  public void  valueChanged( final ListSelectionEvent  e ) { update() ; }

  public void  tableChanged( final TableModelEvent  e ) { update() ; }

  /** Cancel and Stop send a cancel for the row's order; Pause and Resume hold or free the algo. */
  public void  actionPerformed( final ActionEvent  e ) {
    final BlotterRow  row = selected() ;
    if( row == null ) { return ; }
    if( e.getSource() == buttons[ 1 ] || e.getSource() == buttons[ 2 ] ) {
      // The flag is true for Pause and false for Resume. The data-changed event makes tableChanged
      // run update, so the algo buttons show the new state.
      AlgoContainer.INSTANCE.pause( row.getAlgo(), e.getSource() == buttons[ 1 ] ) ;
      BlotterPanel.modelOf( panel ).fireTableDataChanged() ;
      return ;
    }
    final TraderSession  session = TraderSession.getInstance() ;
    // Reached for Cancel and Stop (buttons 0 and 3).
    session.getOrderManager().submit( session.getOrderManager().cancelRequest( row.getOrder() ) ) ;
  }

  void  dispose() {
    panel.getTable().getSelectionModel().removeListSelectionListener( this ) ;
    BlotterPanel.modelOf( panel ).removeTableModelListener( this ) ;
  }
}
