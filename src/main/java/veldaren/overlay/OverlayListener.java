/*
 * Receives notice when an overlay popup has closed.
 */
package veldaren.overlay;

public interface OverlayListener {
	void overlayClosed();
}
