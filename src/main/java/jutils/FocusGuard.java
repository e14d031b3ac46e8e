/*
 * Keeps keyboard focus on one component. lock() queues a FocusRestorer on the Swing event thread
 * and registers a veto listener for focus-owner changes with the current KeyboardFocusManager.
 * unlock() clears the flag and removes that listener. Both helpers are handed the guard and read
 * its target and flag through the package accessors.
 */
package jutils;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyVetoException;

import javax.swing.SwingUtilities;

/** Holds the keyboard focus on a target: while locked, focus goes back to it and is not cleared. */
public class FocusGuard {
	public FocusGuard( Component target) throws PropertyVetoException {
		this.target = target;
		veto = new VetoResetListener( this);
	}

	public void lock() {
		// Returning early keeps the veto listener registered only once.
		if( locked)	return;
		SwingUtilities.invokeLater( new FocusRestorer( this));
		locked = true;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener( "focusOwner", veto);
	}

	public void unlock() {
		locked = false;
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener( "focusOwner", veto);
	}

	/**
	 * These are package accessors for the helpers, which hold the guard, not its fields.
	 */
	static Component getTarget( FocusGuard guard) { return guard.target; }
	static boolean isLocked( FocusGuard guard) { return guard.locked; }

	private final Component target;
	private final VetoResetListener veto;
	private boolean locked;
}
