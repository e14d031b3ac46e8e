package trader.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The trade-modification servers. Their addresses come from the settings mibsx.intranet and
 * mibsx.internet (system properties), by default a server on this machine.
 */
public class Servers {
	public static final Servers INTRANET = new Servers("mibsx.intranet");
	public static final Servers INTERNET = new Servers("mibsx.internet");

	private final String setting;

	private Servers(String setting) {
		this.setting = setting;
	}

	public Servers getServer() {
		return this;
	}

	public String getAddress() {
		return System.getProperty(setting, "http://localhost:15180/mibsx");
	}

	public HttpURLConnection connect() throws IOException {
		return (HttpURLConnection)new URL(getAddress()).openConnection();
	}
}
