package feature.blotter;

import jfix.ClientOrderId;
import jfix.FixMessage;

public class CancelRejectMessage
extends       FixMessage  {

    private String               text;
    private ClientOrderId         clientOrderId;
    private ClientOrderId         origClientOrderId;

/**
 * Constructor
 */

public CancelRejectMessage(

    final String                 text,
    final ClientOrderId   clientOrderId,
    final ClientOrderId   origClientOrderId

)  {

    super(

        '9'

    );

    this.text   = text;
    this.clientOrderId = clientOrderId;
    this.origClientOrderId = origClientOrderId;

}    /*  End of Constructor   */


/**
 * Write out ourselves.
 */

@Override
public void  writeBody(

    final StringBuffer buffer

)  {

    // text goes under tag 58. clientOrderId is always written and must not be null.
    appendField( buffer, 58,              text         );
    appendField( buffer, 11,           clientOrderId.toFixString() );

    // origClientOrderId is optional; tag 41 is left out when it is null.
    if( origClientOrderId != null )

        appendField( buffer, 41,
            origClientOrderId.toFixString() ) ;

}    /*  End of writeBody( ) */

}    /*  End of Class  */
