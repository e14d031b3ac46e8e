/*
 * Key selection for a combo box that jumps to the next selectable item whose text starts with the
 * typed character, ignoring case. When nothing matches after the current selection, it wraps to
 * the top.
 */
package veldaren;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

class TypeAheadSelectionManager implements JComboBox.KeySelectionManager
{
	final SelectableComboBox combo;

	TypeAheadSelectionManager(SelectableComboBox box)
	{
		combo = box;
	}

	public
	int selectionForKey(final char ch, final ComboBoxModel cbm)
	{
		// search behind the selected item first
		int selectedItemIndex = findMatchingIndex(ch, combo.getSelectedIndex() + 1,
				cbm.getSize(), cbm);

		// Nothing matched after the selection: the search restarts at 0 and stops before the
		// selected item, but only if some selectable item lies before it. For example, with apple,
		// beet and avocado, avocado selected and 'a' typed, the result is 0. With nothing selected
		// (index -1), the first search already covered the whole list.
		if (selectedItemIndex == -1)
		{
			// count the selectable items in front of the selected one
			int elementCount = 0;
			for (int i = 0; i < combo.getSelectedIndex(); ++i)
			{
				if (combo.isSelectable(cbm.getElementAt(i)))
				{
					elementCount++;
				}
			}
			if (elementCount != 0)
			{
				selectedItemIndex = findMatchingIndex(ch, 0,
						combo.getSelectedIndex(), cbm);
			}
		}

		return selectedItemIndex;
	}

	//----------------------------------------------------------------------------------
	private
	int findMatchingIndex(final char ch, final int from, final int to,
			final ComboBoxModel cbm)
	{
		Object item;

		int i = from;
		// Skips items that are not selectable or have empty text, and returns the first index in
		// [from, to) whose lowercased first character equals the lowercased key, else -1.
		while (i < to)
		{
			if (!combo.isSelectable(cbm.getElementAt(i))) // If disabled
			{
				i++;
			}
			else
			{
				item = cbm.getElementAt(i);
				if (item.toString() == null || item.toString().length() == 0)
				{
					i++;
				}
				else
				{
					item = cbm.getElementAt(i).
							toString().toLowerCase();
					// Compares the lowercased first character with the lowercased ch.
					char firstChar = ((String) item).charAt(0);

					if (firstChar == Character.toLowerCase(ch))
					{
						return i;
					}
					i++;
				}
			}
		}

		return -1;
	}
}
