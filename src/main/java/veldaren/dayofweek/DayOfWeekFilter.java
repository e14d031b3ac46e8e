package veldaren.dayofweek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The days of the week (Calendar.DAY_OF_WEEK values) whose history is asked for. Inactive it
 * selects every day; made active at a time it selects that time's day.
 */
public class DayOfWeekFilter {
	private final Set days = new HashSet();
	private final List listeners = new ArrayList();
	private boolean active;

	public DayOfWeekFilter(boolean allDays) {
		if (allDays) selectAll();
	}

	public void addListener(DayOfWeekChangeListener l) { listeners.add(l); }
	public boolean isActive() { return active; }

	/** A copy of the selected days. */
	public Set selectedDays() { return new HashSet(days); }

	public void setActive(long time, boolean active) {
		this.active = active;
		days.clear();
		if (active) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(time);
			days.add(new Integer(c.get(Calendar.DAY_OF_WEEK)));
		} else {
			selectAll();
		}
		fire();
	}

	/** Selects or drops one day; the filter is active while some day is dropped. */
	public void setDay(int day, boolean selected) {
		if (selected) days.add(new Integer(day)); else days.remove(new Integer(day));
		active = days.size() < 7;
		fire();
	}

	private void selectAll() {
		for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) days.add(new Integer(d));
	}

	private void fire() {
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) ((DayOfWeekChangeListener)l[i]).onChange();
	}
}
