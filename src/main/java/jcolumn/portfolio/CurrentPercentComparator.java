/*
 * Sort key for the current-percent column: the row's quote currentPercent, or Double.MAX_VALUE for
 * a row without a quote while PositionValueColumn.toggle is false.
 */
package jcolumn.portfolio;

import jclient.SecurityQuote;
import jclient.TableRow;

import jcolumn.sort.ValueComparator;

class CurrentPercentComparator extends ValueComparator
{
  @Override
  public double value(TableRow r)
  {
    boolean toggle = PositionValueColumn.toggle;
    SecurityQuote q = r.quote();
    return (toggle || (q != null)) ? r.quote().currentPercent() : (Double.MAX_VALUE);
  }
}
