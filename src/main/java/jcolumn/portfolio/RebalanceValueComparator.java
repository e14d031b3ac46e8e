/*
 * Sort key for the rebalance column: the row's target percent for a RebalanceRow, or
 * Double.MAX_VALUE for any other row while PositionValueColumn.toggle is false.
 */
package jcolumn.portfolio;

import jclient.TableRow;

import jcolumn.sort.ValueComparator;

import trader.rebalance.portfolio.RebalanceRow;

class RebalanceValueComparator extends ValueComparator
{
  @Override
  public double value(TableRow r)
  {
    boolean toggle = PositionValueColumn.toggle;
    return (toggle || (r instanceof RebalanceRow)) ? ((RebalanceRow) r).targetPercent() :
        (Double.MAX_VALUE);
  }
}
