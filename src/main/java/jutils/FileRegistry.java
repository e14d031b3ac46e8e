package jutils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/** Open files kept under a key, so repeated writes append through one stream. */
public class FileRegistry {
	private static final FileRegistry INSTANCE = new FileRegistry();
	private final Map streams = new HashMap();
	private final Map writers = new HashMap();

	public static FileRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized FileOutputStream getStream(String key, String path) throws IOException {
		FileOutputStream out = (FileOutputStream)streams.get(key);
		if (out == null) streams.put(key, out = new FileOutputStream(path, true));
		return out;
	}

	public synchronized PrintWriter getWriter(String key, String path) throws IOException {
		PrintWriter out = (PrintWriter)writers.get(key);
		if (out == null) writers.put(key, out = new PrintWriter(getStream(key, path)));
		return out;
	}

	/** Closes the file kept under the key. */
	public synchronized void close(String key) {
		writers.remove(key);
		OutputStream out = (OutputStream)streams.remove(key);
		if (out == null) return;
		try {
			out.close();
		} catch (IOException e) {
			ComboUtils.logError("close " + key, e);
		}
	}

	/** Lets go of the file so it can be deleted. */
	public void release(String key) {
		close(key);
	}
}
