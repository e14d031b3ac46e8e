package jtable.row;

import java.awt.event.MouseEvent;

import jclient.RowItem;

/** Takes the mouse clicks on a table's rows. */
public interface MouseHandler
{
  void rowClicked(RowItem row, MouseEvent e);
}
