/*
 * Resets the instrument filter panel whenever the component it listens to fires an action.
 */
package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener
{
	final InstrumentFilterPanel panel;

	ResetListener(InstrumentFilterPanel panel)
	{
		this.panel = panel;
	}

	public
	void actionPerformed(ActionEvent e)
	{
		panel.reset();
	}
}
