/*
 * Passes each dispatched value to every registered listener through onValue, in HashSet iteration
 * order, which is unspecified.
 */
package jutils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Passes each dispatched value on to all registered listeners. */
class EventDispatcher {
	public EventDispatcher( ValueListener listener) {
		addListener( listener);
	}

	public void addListener( ValueListener listener) {
		listeners.add( listener);
	}

	public void dispatch( ValueSupplier value) {
		for( Iterator iter = listeners.iterator(); iter.hasNext();) {
			ValueListener next = ( ValueListener) iter.next(); 

			next.onValue( value);
		}
	}

	/**
	 * Being a set, a listener added twice still gets one call per dispatch.
	 */
	private Set listeners = new HashSet();
}
