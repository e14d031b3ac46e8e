package scanner;

import jclient.RequestContext;
import jclient.SecDefHandler;
import jclient.TraderSession;

/**
 * Handles the secdef reply for the future leg of a ComboLegsResolver.
 */
class FuturesResponseHandler implements SecDefHandler
{

    FuturesResponseHandler( ComboLegsResolver comboLegsResolver)
    {
        resolver = comboLegsResolver;
    }

    public void onSecDef( elrelin.SecDef secdef, TraderSession tradersession, RequestContext context)
    {
        // Exactly one contract is required. Zero or several reject the lookup, and futureContract
        // stays null, so no spread request follows.
        if( secdef.getContracts().size() == 1)
        {
            ComboLegsResolver.setFutureContract( resolver, (elrelin.Contract)secdef.getContracts().get( 0));
            ComboLegsResolver.requestComboLegs( resolver);
            return;
        } else
        {
            ComboLegsResolver.getResultSink( resolver).onFailure( "ambiguous response to futures request [" + secdef.getContracts() + "]");
            return;
        }
    }

    final ComboLegsResolver resolver;
}
