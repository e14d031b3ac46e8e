package feature.blotter;

import jfix.ClientOrderId;
import jfix.FixMessage;

public class CancelRejectMessage
extends       FixMessage  {

    private String               text;
    private ClientOrderId         field1;
    private ClientOrderId         field2;

/**
 * Constructor
 */

public CancelRejectMessage(

    final String                 text,
    final ClientOrderId   field1,
    final ClientOrderId   field2

)  {

    super(

        '9'

    );

    this.text   = text;
    this.field1 = field1;
    this.field2 = field2;

}    /*  End of Constructor   */


/**
 * Write out ourselves.
 */

@Override
public void  writeBody(

    final StringBuffer buffer

)  {

    // text goes under tag 58. field1 is always written and must not be null.
    appendField( buffer, 58,              text         );
    appendField( buffer, 11,           field1.toFixString() );

    // field2 is optional; tag 41 is left out when it is null.
    if( field2 != null )

        appendField( buffer, 41,
            field2.toFixString() ) ;

}    /*  End of writeBody( ) */

}    /*  End of Class  */
