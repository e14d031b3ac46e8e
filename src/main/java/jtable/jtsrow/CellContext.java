package jtable.jtsrow;

import java.awt.Color;

/** Where a cell is drawn: its row's background colour in its table. */
public class CellContext
{
  private final Color m_rowColor;

  public CellContext(Color rowColor)
  {
    m_rowColor = rowColor;
  }

  public Color rowColor()
  {
    return m_rowColor;
  }
}
