package jclient.selectmenu;

import jutils.ValueSupplier;

/** Told of the value chosen in a selection menu, or why none could be. */
public interface SelectionCallback {
	void onSelect(ValueSupplier value);

	void onError(Object data, String errorMessage);
}
