package veldaren.dayofweek;

/** Told when the selected days change. */
public interface DayOfWeekChangeListener {
	void onChange();
}
