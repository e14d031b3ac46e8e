package trader.common.data.table;

import jclient.QuoteRow;

/** Decides which rows a table shows. */
public interface TableRowFilter {
    boolean accept(QuoteRow row);
}
