package jcolumn.sort;

import java.util.Comparator;

import jclient.TableRow;

/** Orders rows by a number; Double.MAX_VALUE (none) goes last. */
public abstract class ValueComparator implements Comparator
{
  public abstract double value(TableRow r);

  public int compare(Object a, Object b)
  {
    return Double.compare(value((TableRow) a), value((TableRow) b));
  }
}
