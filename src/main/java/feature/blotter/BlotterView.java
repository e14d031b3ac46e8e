package feature.blotter;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import jclient.Order;

/**
 * A blotter view: the orders blotter over the trades list, with a toolbar for the view (close,
 * open another, tag the selected order in a view of its own), for the list (refresh, clear,
 * export, history, active only, all orders, account) and for the selected row.
 */
public class BlotterView extends BlotterWindow implements ActionListener {
  private final BlotterViewManager  manager ;
  final TradesPanel  trades ;
  final JCheckBox  history = new JCheckBox( "History", true ) ;
  final JCheckBox  activeOnly = new JCheckBox( "Active only" ) ;
  final JTextField  account = new JTextField( 8 ) ;
  final RowActions  rowActions ;

  BlotterView( final BlotterViewManager  manager ) {
    super( "Blotter" ) ;
    this.manager = manager ;
    trades = new TradesPanel( this, getFilter() ) ;
    rowActions = new RowActions( panel ) ;
    final JPanel  bar = new JPanel() ;
    button( bar, "Refresh", new RefreshListener( panel ) ) ;
    button( bar, "Clear", new ClearListener( panel ) ) ;
    button( bar, "Export", new ExportListener( panel ) ) ;
    button( bar, "Close", new CloseViewListener( this ) ) ;
    button( bar, "New View", new NewViewListener( this ) ) ;
    button( bar, "Create Tag", new CreateTagListener( this ) ) ;
    button( bar, "All Orders", this ) ;
    bar.add( history ) ;
    bar.add( activeOnly ) ;
    bar.add( new JLabel( "Account" ) ) ;
    bar.add( account ) ;
    bar.add( panel.intervalSelector ) ;
    history.addActionListener( this ) ;
    activeOnly.addActionListener( this ) ;
    account.addActionListener( this ) ;
    final JPanel  top = new JPanel( new BorderLayout() ) ;
    top.add( bar, BorderLayout.NORTH ) ;
    top.add( rowActions, BorderLayout.SOUTH ) ;
    getContentPane().add( top, BorderLayout.NORTH ) ;
    getContentPane().add( new JSplitPane( JSplitPane.VERTICAL_SPLIT, panel, trades ) ) ;
    addWindowListener( new WindowAdapter() {
      public void  windowClosing( final WindowEvent  e ) { manager.closeView( BlotterView.this ) ; }
    } ) ;
  }

  private static void  button( final JPanel  bar, final String  text, final ActionListener  l ) {
    final JButton  b = new JButton( text ) ;
    b.addActionListener( l ) ;
    bar.add( b ) ;
  }

  BlotterViewManager  getManager() { return manager ; }

  /** The filter follows the toolbar: history, active only, all orders, account. */
  public void  actionPerformed( final ActionEvent  e ) {
    if( e.getSource() == history ) { getFilter().setHistoryShown( history.isSelected() ) ; }
    else if( e.getSource() == activeOnly ) { getFilter().setActiveOnly( activeOnly.isSelected() ) ; }
    else if( e.getSource() == account ) { getSettings().setAccount( account.getText() ) ; BlotterPanel.reload( panel ) ; }
    else { getFilter().setTicketId( Integer.MAX_VALUE ) ; }
  }

  /** Opens a view of its own that follows the selected order. */
  void  onCreateTag() {
    final int  row = panel.getTable().getSelectedRow() ;
    final Order  order = row < 0 ? null : BlotterPanel.modelOf( panel ).getRow( row ).getOrder() ;
    if( order == null ) { return ; }
    manager.openView().getFilter().setTicketId( order.getOrderId() ) ;
  }

  public void  dispose() {
    trades.dispose() ;
    rowActions.dispose() ;
    super.dispose() ;
  }
}
