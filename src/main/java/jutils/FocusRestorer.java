/*
 * Runnable that moves keyboard focus to the guard's target component and repaints it, doing
 * nothing when there is no target.
 */
package jutils;

import java.awt.Component;

import javax.swing.FocusManager;

class FocusRestorer implements Runnable {
	FocusRestorer( FocusGuard guard) {
		this.guard = guard;
	}

	public void run() {
		Component current = FocusGuard.getTarget( guard); 
    
		if( current == null)	return;
    	
		FocusManager.getCurrentManager().clearGlobalFocusOwner();
		FocusGuard.getTarget( guard).requestFocus();
		FocusGuard.getTarget( guard).repaint();
	}

	final FocusGuard guard;
}
