/*
 * Writes an object graph as XML text by reflection. getXml names the root after the object's class
 * and write recurses from there. A collection becomes one element per non-null item, named by that
 * item's class. Strings, numbers and booleans become escaped text. Any other object becomes one
 * element per non-null field that is neither static nor transient, gathered up through its
 * superclasses below Object.
 */
package jxmlable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes an object as XML by its field names: an element named by its class holds one element per
 * field that is neither static nor transient; a list holds one element per item, named by the
 * item's class.
 */
public class XmlGenerator {
    public static String getXml(Object o) {
        StringBuffer sb = new StringBuffer();
        write(sb, o.getClass().getSimpleName(), o);
        return sb.toString();
    }

    private static void write(StringBuffer sb, String name, Object o) {
        sb.append('<').append(name).append('>');
        if (o instanceof Collection) {
            for (Iterator i = ((Collection)o).iterator(); i.hasNext(); ) {
                Object item = i.next();
                if (item != null) write(sb, item.getClass().getSimpleName(), item);
            }
        } else if (o instanceof String || o instanceof Number || o instanceof Boolean) {
            escape(sb, o.toString());
        } else {
            // A class's own fields come before those of each superclass.
            for (Class c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Field[] fields = c.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    int m = fields[i].getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
                    try {
                        fields[i].setAccessible(true);
                        Object v = fields[i].get(o);
                        if (v != null) write(sb, fields[i].getName(), v);
                    } catch (Exception e) {
                        // Failures, nested ones too, surface as IllegalStateException carrying the
                        // cause's text.
                        throw new IllegalStateException(e.toString());
                    }
                }
            }
        }
        sb.append("</").append(name).append('>');
    }

    private static void escape(StringBuffer sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only <, > and & are escaped, since values are written only as element text, never as
            // attributes.
            if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '&') sb.append("&amp;");
            else sb.append(c);
        }
    }
}
