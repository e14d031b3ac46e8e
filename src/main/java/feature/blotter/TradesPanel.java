/*
 * Shows the session's trade tickets in a table for a blotter view and reacts to ticket selection
 * and blotter-settings changes. The constructor builds a TicketTableModel limited by the owner's
 * account filter, wraps it in a TradesTable, applies the stored "Trades" table settings,
 * subscribes to blotter settings and fills the model through refresh. dispose drops the settings
 * subscription and disposes table and model. Selecting a ticket narrows the shared TicketFilter to
 * that ticket's id, while the popup and open-order helpers act on the currently selected ticket.
 */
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

    private final TicketTableModel	model;
    private final TicketTable		table;
    /**
     * Built lazily on the first popup that passes the checks and reused afterwards.
     */
    private TradePopupMenu		popupMenu;

    /**
     * Action for the selected trade.
     */
    private final BaseAction  openOrderAction =
      new TradeAction( this, TagKeys.OPEN_ORDER.getText() ) ;


    // Accessors.


    public TicketTable  getTable() { return table; }

  
    public TradesPanel(
        final BlotterView	owner,
        final TicketFilter	filter
    ) {

        this.owner = owner;

        // owner must be set first, because createModel reads owner.getSettings().
        model = createModel();

        table = new TradesTable( this, model );
        table.addSelectionListener( this );

        this.filter = filter;

        final JScrollPane  scroll =
            new JScrollPane( table );

        setLayout( new BorderLayout() );
        add( scroll );

        table.applySettings( TableSettingsStore.get( "Trades", null ) );

        TraderSession.getInstance().getConfigurationManager().getData().getBlotterSettings().addListener( this );

        refresh();
    }

	/**
	 * Puts the model in blotter mode at group level 0, sorted by one key (25, ascending flag true)
	 * with the other two sort slots empty. It runs from the constructor, so an override sees
	 * filter and table still unset.
	 */
	protected TicketTableModel  createModel() {
		final TraderSession  root =
			TraderSession.getInstance();

		final TicketTableListener  listener =
			new TicketTableListener( this );
		final TicketTableModel  tb =
			new TicketTableModel( root, root.getTicketStore(),
			owner.getSettings().getAccountFilter(), false, listener, false, AveragePriceFormater.TYPE.BLOTTER );

		tb.setBlotterMode( true );
		tb.setGroupLevel( 0 );

		final ExecSortKey	k =
			new ExecSortKey( 25, true );

		tb.setSortKeys( k, ExecSortKey.NULL, ExecSortKey.NULL );
		return	tb;
	}

/**
 * The constructor ends with this call, so the model is rebuilt, the table notified, and the model
 * attached to the ticket store once the table exists.
 */
public void  refresh()
{

    model.rebuild();
    model.fireTableDataChanged();

    TraderSession
        .getInstance().getTicketStore()
        .addListener( model );

} /*  End of refresh   */


/**
 * Update the display
 */
public void reload()  {
    // Only repaints existing rows; unlike refresh it neither rebuilds the model nor adds it to the
    // ticket store.
    model.repaintRows();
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

    table.dispose();
    model.dispose();
}

/**
 * Refresh table based on followed tagged order list.
 */
public void  onSelect(
    final int ticketID
) {

    // Integer.MAX_VALUE is treated as no ticket and leaves the filter's current ticket id
    // unchanged.
    if( ticketID != Integer.MAX_VALUE ) {

        filter.setTicketId( ticketID );

    }

}

private void  showPopup(
    final MouseEvent  e
) {
    Ticket ticket;

    ticket = getSelectedItem();

    // The popup appears only for a selected ticket that has an order, whose order is still active,
    // and which is not cancelled; in every other case nothing is shown.
    if( ticket == null || !ticket.hasOrder() ) {

        return;

    }

    if( !ticket.getOrder().isActive() ) {

        return;

    }

    if( ticket.isCancelled() ) {

        return;
    }

    TradePopupMenu  menu =
        popupMenu;

    // Created with a null second argument on first use, then reused for later popups.
    if( menu == null )

        popupMenu = menu =
            new TradePopupMenu( this, null );


    menu.show(
        table,
        e.getX(), e.getY()
    );
}

private Ticket  getSelectedItem() {
    final int  row =
        table.getSelectedRow();

    // A negative selected row means nothing is selected, which yields null.
    return	row < 0 ? null :
        model.getTicket( row );
}

/**
 * Opens order of selected trade.
 */
private void  openSelected()  {

    final Ticket  ticket =
        getSelectedItem();

    // Unlike showPopup, no order-state or cancellation checks are made before opening the ticket's
    // order.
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
 * Static pass-throughs that expose this panel's private behaviour and fields to other classes in
 * the package.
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

static BaseAction  openOrderActionOf( final TradesPanel  panel ) {
    return panel.openOrderAction;
}

}
