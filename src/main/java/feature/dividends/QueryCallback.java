package feature.dividends;

/** Told the outcome of a data query. */
interface QueryCallback {
	void onFailed();

	void onResult(Object result);
}
