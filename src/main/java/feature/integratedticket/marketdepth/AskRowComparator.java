package feature.integratedticket.marketdepth;

import java.util.Comparator;

/** The ask side: lowest price first; at one price as on the bid side. */
class AskRowComparator implements Comparator
{
  public int compare(Object a, Object b)
  {
    int byPrice = Double.compare(((DepthRow) a).getPrice(), ((DepthRow) b).getPrice());
    return byPrice != 0 ? byPrice : BidRowComparator.samePrice((DepthRow) a, (DepthRow) b);
  }
}
