package scanner;

import jxmlable.DontObfuscate;

/** The extra columns a scan type shows, as a list of column names. */
public class Columns implements DontObfuscate {
    private String m_names;
}
