package solleza.settings;

/** A bar length of historical data, e.g. "5 mins". */
public class BarSize {
	private final String name;
	private final int code;
	private final int seconds;

	BarSize(String name, int code, int seconds) {
		this.name = name;
		this.code = code;
		this.seconds = seconds;
	}

	public String getName() { return name; }
	/** The number older clients send instead of the name; larger codes are longer bars. */
	public int getCode() { return code; }
	public int getSeconds() { return seconds; }

	public String toString() { return name; }
}
