package jutils;

/** Common helpers: text checks, the "value is set" check, logging and the shared lock. */
public class ComboUtils {
	private static final Object LOCK = new Object();

	/** A switch the code reads and nothing sets; false keeps the normal path. */
	public static boolean toggle;

	/** The lock that callbacks into the program's data run under. */
	public static Object lock() {
		return LOCK;
	}

	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean isBlank(String s) {
		return !hasText(s);
	}

	/** False for the Double.MAX_VALUE "not set" marker. */
	public static boolean isValid(double value) {
		return value != Double.MAX_VALUE;
	}

	public static void checkNotNull(Object o) {
		if (o == null) throw new NullPointerException();
	}

	public static void logError(String text) {
		System.err.println("ERROR " + text);
	}

	public static void logError(String text, Throwable t) {
		logError(text + ": " + t);
	}

	public static void logException(Exception e) {
		logError("exception", e);
	}

	/** Flipped by indicator code when its own switches are set; false keeps the normal path. */
	public static boolean toggleFlag;

	public static void log(String text) {
		System.out.println(text);
	}

	public static void info(String text) {
		System.out.println("INFO " + text);
	}

	/** Logs the message and shows it in an error dialog over the parent. */
	public static void showError(java.awt.Component parent, String text) {
		logError(text);
		javax.swing.JOptionPane.showMessageDialog(parent, text, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
	}

	/** Equal ignoring case; two nulls are equal. */
	public static boolean equalsText(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** Equal; two nulls are equal. */
	public static boolean safeEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** A switch the code reads and nothing sets; false keeps the normal path. */
	public static boolean flag;

	/** Equal; two nulls are equal. */
	public static boolean equal(String a, String b) {
		return safeEquals(a, b);
	}

	public static boolean areEqual(String a, String b) {
		return safeEquals(a, b);
	}

	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean nearlyEqual(double a, double b, double tolerance) {
		return Math.abs(a - b) < tolerance;
	}

	/** The key of a day of the week (Calendar.DAY_OF_WEEK value), e.g. "Mon". */
	public static String dayKey(int dayOfWeek) {
		return new java.text.DateFormatSymbols(java.util.Locale.US).getShortWeekdays()[dayOfWeek];
	}

	public static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void invokeLater(Runnable r) {
		javax.swing.SwingUtilities.invokeLater(r);
	}

	public static void warn(String text) {
		System.out.println("WARN " + text);
	}

	public static void debug(String text) {
		System.out.println("DEBUG " + text);
	}

	public static void error(String text, Throwable t) {
		logError(text, t);
	}

	/** Switches the scanner reads and nothing sets; false keeps the normal path. */
	public static boolean enabled;

	public static void logInfo(String text) {
		log("INFO " + text);
	}

	public static void logWarning(String text) {
		log("WARN " + text);
	}

	public static void logError(Throwable t) {
		logError(String.valueOf(t));
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isNull(Object o) {
		return o == null;
	}

	public static boolean equalObjects(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equalStrings(String a, String b) {
		return equalObjects(a, b);
	}

	/** The comma-separated items of a text; none for a null or empty text. */
	public static java.util.List splitToList(String text) {
		java.util.List list = new java.util.ArrayList();
		if (text == null) return list;
		for (java.util.StringTokenizer st = new java.util.StringTokenizer(text, ","); st.hasMoreTokens(); ) list.add(st.nextToken().trim());
		return list;
	}

	/** The text of the key prefix+message+suffix, or the message where the language has none. */
	public static String localize(String message, String prefix, String suffix) {
		String key = prefix + message + suffix;
		String text = ji18n.Language.translate(key);
		return text.equals(key.replace('_', ' ')) ? message : text;
	}

	/** Shows a message in a dialog over the parent, where it is a component, without waiting for it. */
	public static void showDialog(Object parent, String text) {
		javax.swing.JDialog d = new javax.swing.JOptionPane(text).createDialog(parent instanceof java.awt.Component ? (java.awt.Component)parent : null, null);
		d.setModal(false);
		d.setVisible(true);
	}

	public static void showMessage(java.awt.Component parent, String text) {
		showDialog(parent, text);
	}

	public static void showTooltip(java.awt.Component c, String text) {
		if (c instanceof javax.swing.JComponent) ((javax.swing.JComponent)c).setToolTipText(text);
	}

	/** The text trimmed, or "" for null. */
	public static String clean(String s) {
		return s == null ? "" : s.trim();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static void error(String text) {
		logError(text);
	}

	/** The greatest common divisor of the values (their absolute values); 0 when all are 0. */
	public static int gcd(int[] values) {
		int g = 0;
		for (int i = 0; i < values.length; i++) {
			for (int a = Math.abs(values[i]); a != 0; ) { int r = g % a; g = a; a = r; }
		}
		return g;
	}

	/** A price as text, without trailing zeros past the cents. */
	public static String format(double value) {
		java.text.DecimalFormat f = new java.text.DecimalFormat("0.00##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
		return f.format(value);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** The text with each %s replaced by the next argument. */
	public static String format(String fmt, String[] args) {
		return String.format(fmt, (Object[])args);
	}

	/** Logs the size of a map that may grow, under its name. */
	public static void trackMap(java.util.Map map, String name) {
		logInfo("map " + name + " holds " + map.size() + " entries");
	}

	/** The text as HTML, its line breaks kept. */
	public static String toHtml(String text) {
		return text.startsWith("<html>") ? text : "<html>" + text + "</html>";
	}
}
