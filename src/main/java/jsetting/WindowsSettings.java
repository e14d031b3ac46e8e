/*
 * Holds the window states as properties loaded once from the given file, under keys such as name +
 * ".open". WindowConfiguration views read and write through the package-private get and put, and
 * each put rewrites the whole file at once.
 */
package jsetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** The saved state of the program's windows by window name, kept in a properties file. */
public class WindowsSettings {
    private final File file;
    private final Properties values = new Properties();

    /** Reads the file; a missing file means no window was saved yet. */
    public WindowsSettings(File file) {
        this.file = file;
        // Without a file the values stay empty; the first put creates it.
        if (!file.exists()) return;
        try {
            InputStream in = new FileInputStream(file);
            try { values.load(in); } finally { in.close(); }
        } catch (IOException e) {
            System.err.println("ERROR can't read " + file + ": " + e);
        }
    }

    public boolean hasConfiguration(String name) {
        // Tests only that the key exists, so a window saved as closed still has a configuration.
        return values.containsKey(name + ".open");
    }

    public WindowConfiguration getConfiguration(String name) {
        // Makes a new view on each call; the state itself stays in values.
        return new WindowConfiguration(this, name);
    }

    String get(String key) {
        return values.getProperty(key);
    }

    void put(String key, String value) {
        values.setProperty(key, value);
        try {
            // On a write error the new value is kept in memory but not on disk.
            OutputStream out = new FileOutputStream(file);
            try { values.store(out, "windows"); } finally { out.close(); }
        } catch (IOException e) {
            System.err.println("ERROR can't save " + file + ": " + e);
        }
    }
}
