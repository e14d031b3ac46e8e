package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

/** Adds the instruments the filter selects to the panel's context, a collection. */
class AddListener implements ActionListener
{
	final InstrumentFilterPanel panel;

	AddListener(InstrumentFilterPanel panel)
	{
		this.panel = panel;
	}

	public
	void actionPerformed(ActionEvent e)
	{
		if (panel.context instanceof Collection)
		{
			((Collection) panel.context).addAll(panel.getManager().getCandidates());
		}
	}
}
