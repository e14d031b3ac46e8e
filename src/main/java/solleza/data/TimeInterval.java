package solleza.data;

/** A span of time from start (included) to end (excluded), e.g. a trading session. */
public class TimeInterval {
	private final long start;
	private final long end;

	public TimeInterval(long start, long end) {
		this.start = start;
		this.end = end;
	}

	public long getStart() {
		return start;
	}

	/** The start of a session: the time it opens */
	public long getOpenTime() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public boolean contains(long time) {
		return time >= start && time < end;
	}
}
