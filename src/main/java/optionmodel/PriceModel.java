package optionmodel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Whether a contract's price is known; listeners hear when it becomes ready. */
public class PriceModel {
	private final List listeners = new ArrayList();
	private boolean ready;

	public synchronized boolean isReady() {
		return ready;
	}

	/** A listener added with once set is removed after it has heard one change. */
	public synchronized void addListener(ChangeListener l, boolean once) {
		listeners.add(once ? new Object[] { l } : (Object)l);
	}

	public synchronized void removeListener(ChangeListener l) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			Object o = listeners.get(i);
			if (o == l || o instanceof Object[] && ((Object[])o)[0] == l) listeners.remove(i);
		}
	}

	public void setReady() {
		Object[] copy;
		synchronized (this) {
			ready = true;
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			Object o = copy[i];
			if (o instanceof Object[]) {
				synchronized (this) {
					listeners.remove(o);
				}
				o = ((Object[])o)[0];
			}
			((ChangeListener)o).stateChanged(new ChangeEvent(this));
		}
	}
}
