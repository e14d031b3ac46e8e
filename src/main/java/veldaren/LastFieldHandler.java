package veldaren;

import jcomb.proxy.SelectionHandler;

/** Enables Add once the last field has a value. */
class LastFieldHandler implements SelectionHandler
{
	final InstrumentFilterPanel panel;

	LastFieldHandler(InstrumentFilterPanel panel)
	{
		this.panel = panel;
	}

	public
	void onSelected(String field, Object value)
	{
		if (panel.addButton != null)
		{
			panel.addButton.setEnabled(value != null);
		}
	}
}
