package jutils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The application's context: tells its listeners when the trade date changes. */
public class AppContext {
	/** Told of each new trade date. */
	public interface DayListener {
		void onDayChange(TradeDate date);
	}

	private static AppContext defaultContext;
	private final List listeners = new ArrayList();
	private String day = TradeDate.currentDateString();

	public static synchronized AppContext getDefault() {
		if (defaultContext == null) {
			defaultContext = new AppContext();
			Timer timer = new Timer("DayChange", true);
			timer.schedule(new TimerTask() {
				public void run() { defaultContext.checkDay(); }
			}, 60000, 60000);
		}
		return defaultContext;
	}

	public static AppContext getCurrent() {
		return getDefault();
	}

	public synchronized void addListener(DayListener listener) {
		listeners.add(listener);
	}

	/** Tells the listeners when the date differs from the last one seen. */
	void checkDay() {
		TradeDate now = TradeDate.now();
		Object[] copy;
		synchronized (this) {
			if (now.toText().equals(day)) return;
			day = now.toText();
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) ((DayListener)copy[i]).onDayChange(now);
	}
}
