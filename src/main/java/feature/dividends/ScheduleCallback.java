package feature.dividends;

/** Told when a dividend schedule is ready; a schedule query's result is that schedule. */
interface ScheduleCallback extends QueryCallback {
	void onScheduleReady(DividendScheduleModel schedule);

	default void onResult(Object result) {
		onScheduleReady((DividendScheduleModel) result);
	}
}
