package feature.blotter;

import jclient.BlotterRow;

class HasTradeFilter
implements    RowFilter {

    /**
     * Returns 'true' for rows whose order details report a trade.
     */

public boolean  matches(
    final BlotterRow  t
)  {

    // A null row, or a row without an order, never matches.
    return	t == null ? false :
        t.getOrder() == null ? false :
        t.getOrder().getDetails().isTrade();

}    /*  End of matches( )  */


}
