package veldaren;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;

/** A combo box some of whose items cannot be selected; typing selects the next selectable item with that letter. */
public
class SelectableComboBox extends JComboBox
{
	private final Set disabled = new HashSet();

	public
	SelectableComboBox(Object[] items)
	{
		super(items);
		setKeySelectionManager(new TypeAheadSelectionManager(this));
	}

	public
	void setSelectable(Object item, boolean selectable)
	{
		if (selectable)
		{
			disabled.remove(item);
		}
		else
		{
			disabled.add(item);
		}
	}

	public
	boolean isSelectable(Object item)
	{
		return !disabled.contains(item);
	}

	@Override
	public
	void setSelectedItem(Object item)
	{
		if (item == null || isSelectable(item))
		{
			super.setSelectedItem(item);
		}
	}
}
