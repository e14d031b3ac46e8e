package feature.dividends;

/** Takes the data source's answer to a schedule query: the provider, or the failure. */
class ScheduleQueryCallback implements QueryCallback {
	final PendingScheduleQuery owner;

	final ScheduleRequest request;

	ScheduleQueryCallback(PendingScheduleQuery query, ScheduleRequest scheduleRequest) {
		owner = query;
		request = scheduleRequest;
	}

	public void onResult(Object result) {
		PendingScheduleQuery.loadSchedule(owner, request, (DividendProvider) result);
	}

	public void onFailed() {
		PendingScheduleQuery.notifyQueryFailed(owner);
	}
}
