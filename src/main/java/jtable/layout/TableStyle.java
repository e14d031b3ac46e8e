/*
 * Holds one font that never changes; DEFAULT is a plain 12-point Dialog font shared through the
 * static constant.
 */
package jtable.layout;

import java.awt.Font;

/** How a table looks: its font. */
public class TableStyle
{
  public static final TableStyle DEFAULT = new TableStyle(new Font("Dialog", Font.PLAIN, 12));

  private final Font m_font;

  public TableStyle(Font font)
  {
    m_font = font;
  }

  public Font font()
  {
    return m_font;
  }
}
