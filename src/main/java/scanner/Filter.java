/*
 * Keeps a scan's filter values as one string of code=value pairs joined by semicolons, converting
 * it to a sorted map on each read or write. After a put, the string is rebuilt from a TreeMap, so
 * codes are in sorted order with no repeats. equals and hashCode work on the raw string.
 */
package scanner;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import jxmlable.DontObfuscate;

/** Filter values of a scan by filter code, sent as "code=value;code=value". */
public class Filter implements DontObfuscate {
    private String m_fields = "";

    /** The values by code. */
    public Map toMap() {
        Map map = new TreeMap();
        for (StringTokenizer st = new StringTokenizer(m_fields, ";"); st.hasMoreTokens(); ) {
            String t = st.nextToken();
            int i = t.indexOf('=');
            // A token with no '=' or starting with '=' is skipped, and the value keeps everything
            // after the first '=', so "a=b=c" maps a to "b=c"; a repeated code keeps its last
            // value.
            if (i > 0) map.put(t.substring(0, i), t.substring(i + 1));
        }
        return map;
    }

    /** Sets a value; a blank value removes the code. */
    public void put(String code, String value) {
        Map map = toMap();
        // A null or blank value removes the code; otherwise the value is trimmed, so put("x", " 5
        // ") on "b=2" gives "b=2;x=5".
        if (value == null || value.trim().length() == 0) map.remove(code);
        else map.put(code, value.trim());
        StringBuffer sb = new StringBuffer();
        for (Iterator i = map.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry)i.next();
            if (sb.length() > 0) sb.append(';');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        m_fields = sb.toString();
    }

    public String get(String code) {
        return (String)toMap().get(code);
    }

    public boolean isEmpty() {
        return m_fields.length() == 0;
    }

    public Filter duplicate() {
        Filter f = new Filter();
        // The copy shares the string, and since put always assigns a new string, changing one
        // filter never changes the other.
        f.m_fields = m_fields;
        return f;
    }

    public boolean equals(Object o) {
        return o instanceof Filter && m_fields.equals(((Filter)o).m_fields);
    }

    public int hashCode() {
        return m_fields.hashCode();
    }
}
