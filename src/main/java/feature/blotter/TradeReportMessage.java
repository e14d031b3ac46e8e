/*
 * Builds an outgoing FIX message of type '8' whose fields are filled through package-private
 * setters and written by writeBody in a fixed tag order. The scalar fields always come first; when
 * a trade list is set, its size and then each TradeFill follow in list order. Only some fields
 * have getters; account, memo, statusCode and trades are read solely by writeBody.
 */
package feature.blotter;

import java.util.ArrayList;

import jfix.ClientOrderId;
import jfix.FixMessage;

import jutils.TimeStamp;

public class TradeReportMessage
extends       FixMessage {

    private  ClientOrderId         clientOrderId;
    private  int                    quantity;
    private  double                 price;
    private  String                 symbol;
    private  String                 destination;
    private  TimeStamp  transactTime;
    private  String                 account;
    private  String                 memo;
    /**
     * Stays 0 unless setStatusCode is called, and is written under tag 20 either way.
     */
    private  int                    statusCode = 0;
    /**
     * Raw list whose elements writeBody casts to TradeFill, so it must hold only TradeFill
     * entries; null means no trade section at all.
     */
    private  ArrayList              trades;

    ClientOrderId    getClientOrderId() { return clientOrderId;    }
    int                             getQuantity() { return quantity;    }
    double                          getPrice   () { return price;       }
    String                          getSymbol  () { return symbol;      }
    String                          getDestination() { return destination; }
    TimeStamp     getTransactTime() { return transactTime; }

    void  setClientOrderId(
        final ClientOrderId
                            clientOrderId
    ) {

        this.clientOrderId = clientOrderId;

    }



    void  setQuantity  (
        final int                    quantity
    ) {

        this.quantity = quantity;

    }



    void  setPrice     (
        final double                 price
    ) { 

        this.price = price;

    }



    void  setSymbol    (
        final String                 symbol
    ) { 

        this.symbol = symbol;

    }



    void  setDestination(
        final String                 destination
    ) { 

        this.destination = destination;

    }



    void  setTransactTime(
        final TimeStamp

                            transactTime
    ) {

        this.transactTime = transactTime;

    }



    void  setAccount(
        final String                 account
    ) { 

        this.account = account;

    }



    void  setMemo(
        final String                 memo
    ) {

        this.memo = memo;

    }



    void  setStatusCode(
        final int                    statusCode
    ) {

        this.statusCode = statusCode;

    }



    /**
     * The list is kept by reference, so later changes to it before writeBody runs appear in the
     * written message.
     */
    void  setTrades(
        final ArrayList              trades
    ) {

        this.trades = trades;

    }



/**
 * Constructor
 */

public TradeReportMessage(
)                                               {

    super( '8' );

}    /*  End of Constructor    */



/**
 * Write ourselves out as a message.
 */

@Override
public void  writeBody(
    final StringBuffer              buffer
)  {


    // clientOrderId and transactTime must be set before writing, because toFixString is called on them.
    // The other fields are passed as they are.
    appendField( buffer, 11,
      clientOrderId.toFixString() );
    // quantity and price are appended even if never set, carrying Java's default of zero.
    appendField( buffer, 32,           quantity          );
    appendField( buffer, 31,           price             );
    appendField( buffer, 6004,         symbol            );
    appendField( buffer, 1,            account           );
    // One destination value feeds two tags, 207 here and 100 on the next line.
    appendField( buffer, 207,          destination       );
    appendField( buffer, 100,          destination       );
    appendField( buffer, 60,           transactTime.toFixString() );
    appendField( buffer, 19,           memo              );
    appendField( buffer, 20,           statusCode        );

    // Without a trade list the message ends after tag 20, and neither the count nor any fills are
    // written.
    if( trades == null ) { return; }

    // The count written here equals the number of TradeFill entries written below; an empty list
    // gives a count of 0 and no fills.
    appendField( buffer, 6079,
                      trades.size()     );


    // Now the trades.

    for( final TradeFill  trade : (ArrayList<TradeFill>) trades )

        TradeFill.write( trade, buffer );


}    /*  End of writeBody( )   */


} /*  End of Class   */
