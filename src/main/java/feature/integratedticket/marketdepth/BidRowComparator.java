package feature.integratedticket.marketdepth;

import java.util.Comparator;

/** The bid side: highest price first; at one price the market's levels, then the user's orders by time. */
class BidRowComparator implements Comparator
{
  public int compare(Object a, Object b)
  {
    int byPrice = Double.compare(((DepthRow) b).getPrice(), ((DepthRow) a).getPrice());
    return byPrice != 0 ? byPrice : samePrice((DepthRow) a, (DepthRow) b);
  }

  static int samePrice(DepthRow a, DepthRow b)
  {
    boolean orderA = a instanceof DepthOrderRow;
    boolean orderB = b instanceof DepthOrderRow;
    if (orderA && orderB)
      return ((DepthOrderRow) a).compareByPriority((DepthOrderRow) b);
    return orderA == orderB ? 0 : orderA ? 1 : -1;
  }
}
