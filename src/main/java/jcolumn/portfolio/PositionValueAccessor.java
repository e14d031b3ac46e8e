package jcolumn.portfolio;

import ia.Portfolio;
import ia.Position;

import jclient.Formats;
import jclient.SecurityQuote;

import jsetting.PortfolioAggregation.IPortfolioValueAccessor;

class PositionValueAccessor implements IPortfolioValueAccessor
{
  /**
   * While toggle is false, yields price × quantity × multiplier for an open position with a set
   * price, else null. Converted to the base currency, like the cell.
   */
  public String formatValue(Portfolio portfolio, SecurityQuote q)
  {
    boolean toggle = PositionValueColumn.toggle;
    Position pos = portfolio.position(q.getKey());
    double valUSD = (toggle || pos != null) ?
        ((pos.isOpen() && (toggle || q.priceData().price() != Double.MAX_VALUE)) ?
         q.priceData().toBaseCurrency((q.priceData().price() * pos.quantity()) * q.multiplier()) : Double.MAX_VALUE) :
        Double.MAX_VALUE;
    if (toggle || valUSD != Double.MAX_VALUE)
      return Formats.formatValue(valUSD);
    else
      return null;
  }
}
