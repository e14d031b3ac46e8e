package jcolumn;

import feature.selector.SelectorType;

/** A column whose values can select rows. */
public interface SelectorColumn
{
  SelectorType selectorType();
}
