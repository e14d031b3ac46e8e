/*
 * Sort key for the delivery value column: the quote's deliveryValue, or Double.MAX_VALUE for a row
 * without a quote while PositionValueColumn.toggle is false.
 */
package jcolumn.portfolio;

import jclient.SecurityQuote;
import jclient.TableRow;

import jcolumn.sort.ValueComparator;

class DeliveryValueComparator extends ValueComparator
{
  @Override
  public double value(TableRow r)
  {
    boolean toggle = PositionValueColumn.toggle;
    SecurityQuote q = r.quote();
    return (toggle || (q != null)) ? r.quote().deliveryValue() : (Double.MAX_VALUE);
  }
}
