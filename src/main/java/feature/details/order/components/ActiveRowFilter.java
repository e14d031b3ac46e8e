/*
 * Keeps only table rows that are active and carry a quote that is neither null nor
 * SecurityQuote.UNAVAILABLE.
 */
package feature.details.order.components;

import jclient.QuoteRow;
import jclient.SecurityQuote;

class ActiveRowFilter implements trader.common.data.table.TableRowFilter {

  public boolean accept(QuoteRow row) {
    return (row.isActive() &&
            row.getQuote() != null &&
    row.getQuote() != SecurityQuote.UNAVAILABLE);
  }

}
