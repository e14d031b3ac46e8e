package scanner;

import jclient.RequestContext;
import jclient.SecDefHandler;
import jclient.TraderSession;

/**
 * Handles the secdef reply for the stock leg. Its contract is stored as stockContract.
 */
class StockResponseHandler implements SecDefHandler
{

    StockResponseHandler( ComboLegsResolver comboLegsResolver)
    {
        resolver = comboLegsResolver;
    }

    public void onSecDef( elrelin.SecDef secdef, TraderSession tradersession, RequestContext context)
    {
        // Exactly one contract is required. Otherwise the lookup is rejected, and stockContract
        // stays null, so no spread request is sent.
        if( secdef.getContracts().size() == 1)
        {
            ComboLegsResolver.setStockContract( resolver, (elrelin.Contract)secdef.getContracts().get( 0));
            ComboLegsResolver.requestComboLegs( resolver);
            return;
        } else
        {
            ComboLegsResolver.getResultSink( resolver).onFailure( "ambiguous response to stock request [" + secdef.getContracts() + "]");
            return;
        }
    }

    final ComboLegsResolver resolver;
}
