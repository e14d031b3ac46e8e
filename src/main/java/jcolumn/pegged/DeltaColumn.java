/*
 * Right-aligned table column bound to the Delta attribute under the attribute key alone, with a
 * localized tooltip and the shared miscellaneous cell editor; it names itself "DeltaColumn" for
 * XML.
 */
package jcolumn.pegged;

import jattrib.attribs.Delta;

import javax.swing.SwingConstants;

import jcolumn.AttributeColumn;
import jcolumn.ColumnKeys;

import ji18n.Language;

import jtable.basic.MiscCellEditor;

import jxmlable.Xmlable;

public class DeltaColumn extends AttributeColumn implements Xmlable
{
  private static final long serialVersionUID = 1;

  public String xmlName()
  {
    return "DeltaColumn";
  }

  public DeltaColumn()
  {
    super(Delta.ATTRIBUTE, ColumnKeys.ATTRIBUTE);
    m_alignment = SwingConstants.RIGHT;
    m_toolTip = Language.get("Column_Tip_52");
    m_editor = MiscCellEditor.INSTANCE;
  }
}
