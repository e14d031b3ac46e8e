/*
 * Accepts exactly those table rows whose isVisible returns true.
 */
package feature.details.order.components;

import jclient.QuoteRow;

class VisibleRowFilter implements trader.common.data.table.TableRowFilter {

  public boolean accept(QuoteRow row) {
    return row.isVisible();
  }
}
