package solleza.data;

/** A price sample at a time; Double.MAX_VALUE marks a missing value. */
public abstract class PriceBar {
	private final long time;

	protected PriceBar(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public abstract boolean isValid();
}
