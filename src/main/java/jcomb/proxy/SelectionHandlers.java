package jcomb.proxy;

/** Selection handlers for everyone to use. */
public class SelectionHandlers {
	/** Ignores the selection. */
	public static final SelectionHandler NONE = new SelectionHandler() {
		public void onSelected(String field, Object value) {
		}
	};
}
