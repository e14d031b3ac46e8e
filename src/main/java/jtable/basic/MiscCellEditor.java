package jtable.basic;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** The shared text editor of the columns that take a typed value. */
public class MiscCellEditor extends DefaultCellEditor
{
  public static final MiscCellEditor INSTANCE = new MiscCellEditor();

  private MiscCellEditor()
  {
    super(new JTextField());
    setClickCountToStart(2);
  }
}
