/*
 * Loads a store's properties file from the settings folder once, if it exists, and serves get,
 * put, remove and keys from memory; nothing reaches the disk until save is called, and clear
 * empties both the memory and the file. Read and write failures are printed to standard error, not
 * thrown. The accessors synchronize on the store, so one instance can be shared between threads.
 */
package jsetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** A group of settings kept in its own file in the settings folder (setting settings.dir, else ~/.trader-workstation). */
public class SettingsStore {
    private final File file;
    private final Properties values = new Properties();

    public SettingsStore(String name) {
        File dir = new File(System.getProperty("settings.dir", System.getProperty("user.home") + "/.trader-workstation"));
        // A store named chartWindows, for example, is kept in chartWindows.properties in that
        // folder.
        file = new File(dir, name + ".properties");
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    values.load(in);
                } finally {
                    // Closing in finally frees the file even when load fails part way.
                    in.close();
                }
            } catch (IOException e) {
                System.err.println("cannot read " + file + ": " + e);
            }
        }
    }

    public synchronized String get(String key) {
        return values.getProperty(key);
    }

    public synchronized void put(String key, String value) {
        values.setProperty(key, value);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized String[] keys() {
        // Returns a new array, so a caller looping over it is not disturbed by later put or remove
        // calls.
        return values.stringPropertyNames().toArray(new String[0]);
    }

    /** Writes the values to the file */
    public synchronized void save() {
        try {
            // The constructor never makes the folder, so the first save creates it.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                values.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            System.err.println("cannot write " + file + ": " + e);
        }
    }

    /** Drops the values and the file */
    public synchronized void clear() {
        values.clear();
        // After this, a later save writes the file again with whatever was put since.
        file.delete();
    }
}
