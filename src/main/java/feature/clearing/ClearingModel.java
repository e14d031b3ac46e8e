package feature.clearing;

import javax.swing.DefaultComboBoxModel;

import jclient.ClearingSelection;

/** The accounts of a combo; choosing one in the primary combo makes it the selection's account. */
public class ClearingModel extends DefaultComboBoxModel {
	private final ClearingSelection selection;
	private final boolean primary;

	public ClearingModel(ClearingSelection selection, boolean primary) {
		this.selection = selection;
		this.primary = primary;
	}

	public void setSelectedItem(Object item) {
		super.setSelectedItem(item);
		if (primary && item instanceof String) selection.setAccount((String)item);
	}
}
