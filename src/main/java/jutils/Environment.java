package jutils;

/** The running application's identity. */
public class Environment {
	/** The application id, from the setting app.id; "TWS" when unset. */
	public static String getAppId() {
		return System.getProperty("app.id", "TWS");
	}
}
