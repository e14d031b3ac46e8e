/*
 * Holds application-wide settings in static fields, filled from a string-keyed map by load and
 * read through static getters. Until load runs, the getters return false, null and zero; a null
 * map leaves all values unchanged.
 */
package jutils;

import java.util.Map;

public class AppSettings {
	public static boolean isFtMode() {
		return ftMode;
	}
	public static boolean isFtModeDebug() {
		return ftModeDebug;
	}
	public static String getBulletinDate() {
		return bulletinDate;
	}
	public static int getBulletinId() { return bulletinId; }

	private static boolean ftMode;
	private static boolean ftModeDebug;
	private static String bulletinDate;
	private static int bulletinId;

	public static void load(Map map) {
		if( map == null)	return;
		// Boolean.valueOf gives false for a missing entry or any text other than "true", case
		// ignored.
		ftMode = Boolean.valueOf( ( String) map.get("ftmode"));
		ftModeDebug = Boolean.valueOf((String) map.get("ftmode-debug"));
		bulletinDate = (String)map.get("bulletin-date");
		String temp = (String)map.get("bulletin-id");

		if(null!=temp) {
			try {
				bulletinId = Integer.parseInt(temp);
			} catch(NumberFormatException e) {
				Utils.warning("Failed to parse bulletin-id parameter: " + temp);
			}
		}
		
		String log = (String)map.get("logfile");
		// The log file changes only when a logfile entry exists.
		if( null == log) return;
		Utils.setLogFile( log);
	}
}
