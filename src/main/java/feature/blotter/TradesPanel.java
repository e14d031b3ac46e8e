package feature.blotter;

import feature.configure.data_holders.avgprice.AveragePriceFormater;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclient.TraderSession;

import talrenex.ExecSortKey;
import talrenex.Ticket;
import talrenex.TicketSelectionListener;
import talrenex.TicketTable;
import talrenex.TicketTableModel;

import trader.action.BaseAction;
import trader.common.tag.TagKeys;
import trader.configuration.data.ConfigurationListener;

/**
 * Trade ticket list panel for blotter.
 */
public class TradesPanel
           extends    JPanel 
           implements TicketSelectionListener, ConfigurationListener {

    private final BlotterView		owner;
    private final TicketFilter	filter;

    private final TicketTableModel	table;
    private final TicketTable		model;
    private TradePopupMenu		popupMenu;

    /**
     * Action for the selected trade.
     */
    private final BaseAction  tradeListener =
      new TradeAction( this, TagKeys.OPEN_ORDER.getText() ) ;


    // Accessors.


    public TicketTable  getModel() { return model; }

  
    public TradesPanel(
        final BlotterView	owner,
        final TicketFilter	filter
    ) {

        this.owner = owner;

        // owner must be set first, because createTable reads owner.getSettings().
        table = createTable();

        model = new TradesTable( this, table );
        model.addSelectionListener( this );

        this.filter = filter;

        final JScrollPane  scroll =
            new JScrollPane( model );

        setLayout( new BorderLayout() );
        add( scroll );

        model.applySettings( TableSettingsStore.get( "Trades", null ) );

        TraderSession.getInstance().getConfigurationManager().getData().getBlotterSettings().addListener( this );

        refresh();
    }

	protected TicketTableModel  createTable() {
		final TraderSession  root =
			TraderSession.getInstance();

		final TicketTableListener  listener =
			new TicketTableListener( this );
		final TicketTableModel  tb =
			new TicketTableModel( root, root.getTicketStore(),
			owner.getSettings().getAccountFilter(), false, listener, false, AveragePriceFormater.TYPE.BLOTTER );

		tb.setBlotterMode( true );
		tb.setGroupLevel( 0 );

		// Sorting uses one key; the other two slots are ExecSortKey.NULL.
		final ExecSortKey	k =
			new ExecSortKey( 25, true );

		tb.setSortKeys( k, ExecSortKey.NULL, ExecSortKey.NULL );
		return	tb;
	}

public void  refresh()
{

    // Rebuild before notifying, so the view redraws from the rebuilt rows.
    table.rebuild();
    table.fireTableDataChanged();

    TraderSession
        .getInstance().getTicketStore()
        .addListener( table );

} /*  End of refresh   */


/**
 * Update the display
 */
public void reload()  {
    table.repaintRows();
}


@Override
public Dimension  getPreferredSize() {
    return BlotterWindow.PREFERRED_SIZE;
}

/**
 * Unregisters everything.
 */
public void  dispose()  {

    TraderSession
        .getInstance().getConfigurationManager()
        .getData().getBlotterSettings()
        .removeListener( this );

    model.dispose();
    table.dispose();
}

/**
 * Refresh table based on followed tagged order list.
 */
public void  onSelect(
    final int ticketID
) {

    // Integer.MAX_VALUE is treated as no ticket and leaves the filter unchanged.
    if( ticketID != Integer.MAX_VALUE ) {

        filter.setTicketId( ticketID );

    }

}

private void  showPopup(
    final MouseEvent  e
) {
    Ticket ticket;

    ticket = getSelectedItem();

    // The popup opens only for a ticket whose order is active and which is not cancelled.
    if( ticket == null || !ticket.hasOrder() ) {

        return;

    }

    if( !ticket.getOrder().isActive() ) {

        return;

    }

    if( ticket.isCancelled() ) {

        return;
    }

    // The menu is built on first use and reused after that.
    TradePopupMenu  menu =
        popupMenu;

    if( menu == null )

        popupMenu = menu =
            new TradePopupMenu( this, null );


    menu.show(
        model,
        e.getX(), e.getY()
    );
}

private Ticket  getSelectedItem() {
    final int  row =
        model.getSelectedRow();

    // A negative row means nothing is selected and gives null.
    return	row < 0 ? null :
        table.getTicket( row );
}

/**
 * Opens order of selected trade.
 */
private void  openSelected()  {

    final Ticket  ticket =
        getSelectedItem();

    if( ticket != null ) {

        TraderSession
            .getInstance().getActions()
            .getOpenOrderAction().perform(
                ticket.getOrder(),
                null
            );

    }

}

/**
 * Static access for other classes in this package, which cannot reach the private members.
 */
static void  openSelected( final TradesPanel  panel ) {
    panel.openSelected();
}

static void  showPopup( final TradesPanel  panel, final MouseEvent  e ) {
    panel.showPopup( e );
}

static TicketFilter  filterOf( final TradesPanel  panel ) {
    return panel.filter;
}

static BaseAction  tradeListenerOf( final TradesPanel  panel ) {
    return panel.tradeListener;
}

}
