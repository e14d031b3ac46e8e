package jtable.basic;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/** A cell renderer that hints whether the cell can be edited: EDITABLE, READ_ONLY or NONE. */
public class HintTextRenderer extends DefaultTableCellRenderer
{
  public static final HintTextRenderer INSTANCE = new HintTextRenderer();
  public static final int NONE = 0;
  public static final int EDITABLE = 1;
  public static final int READ_ONLY = 2;

  private static final Color EDITABLE_BG = new Color(255, 255, 215);
  private static final Color READ_ONLY_FG = Color.GRAY;

  /** Sets the hint for the cell being rendered. */
  public void state(int state)
  {
    if (state == EDITABLE)
      setBackground(EDITABLE_BG);
    else if (state == READ_ONLY)
      setForeground(READ_ONLY_FG);
  }
}
