package feature.dividends;

/** Told when a schedule model has recalculated. */
public interface ScheduleListener {
	void scheduleChanged(DividendScheduleModel schedule);
}
