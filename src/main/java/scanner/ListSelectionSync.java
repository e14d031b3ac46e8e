/*
 * Keeps a ParameterListPanel's stored index in step with its list selection, then applies the
 * selected value and refreshes the tab's buttons and title.
 */
package scanner;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionSync implements ListSelectionListener
{
   final ParameterListPanel panel;
   
   ListSelectionSync(ParameterListPanel parameterlistpanel)
   {
      panel = parameterlistpanel;
   }

   public void valueChanged(ListSelectionEvent listselectionevent)
   {
	   int check = ScannerListItem.checkFlag;
	   int i = ParameterListPanel.getList(panel).getSelectedIndex();

	   // an empty selection falls back to the stored index
	   if (check == 0) {
		   if(i == -1) {
			   // Restoring the selection can re-enter this listener before the calls below run.
			   ParameterListPanel.getList(panel).setSelectedIndex(ParameterListPanel.getSelectedIndex(panel));
			   if (check != 0) {
				   ParameterListPanel.setSelectedIndex(panel, ParameterListPanel.getList(panel).getSelectedIndex());
			   }
		   } else {
			   ParameterListPanel.setSelectedIndex(panel, ParameterListPanel.getList(panel).getSelectedIndex());
		   }
	   }
      // Runs on every event, including the empty-selection case.
      ParameterListPanel.applySelectedValue(panel);
      panel.getContext().updateButtons();
      panel.getContext().getTopPanel().updateTitle();
   }
}
