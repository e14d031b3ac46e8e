package veldaren.overlay;

/** Run when the overlay is clicked. */
public interface OverlayAction {
	void perform();
}
