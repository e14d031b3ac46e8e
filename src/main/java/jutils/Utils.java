package jutils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/** Logging to the error stream or the log file set at start-up, and small checks. */
public class Utils {
	private static PrintStream log = System.err;

	public static void error( String s) { log( "ERROR", s); }
	public static void warning( String s) { log( "WARN", s); }

	/** Appends the log from now on to that file; on failure the log stays where it was. */
	public static void setLogFile( String name) {
		try {
			log = new PrintStream( new FileOutputStream( name, true), true);
		}
		catch( IOException e) {
			error( "can't open log file " + name + ": " + e);
		}
	}

	public static boolean equal( Object a, Object b) {
		return a == null ? b == null : a.equals( b);
	}

	static void log( String level, String s) {
		log.println( new Date() + " " + level + " " + s);
	}
}
