package jutils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

// While the guard is locked, a change to a null value is vetoed.
class VetoResetListener implements VetoableChangeListener {
	VetoResetListener( FocusGuard guard) throws PropertyVetoException {
		this.guard = guard;
	}

	public void vetoableChange( PropertyChangeEvent ev) throws PropertyVetoException {
		// When the guard is not locked, every change passes, null included.
		if( FocusGuard.isLocked( guard)) {
			Object o = ev.getNewValue();
			if( o == null) {
				// Throwing here rejects the change, so the property keeps its old value.
				throw new PropertyVetoException( "Don't reset", ev);
			}
		}
	}

	final FocusGuard guard;
}
