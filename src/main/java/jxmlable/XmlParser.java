/*
 * Reads XML into objects through the W3C DOM and reflection. parse fills a MapOfXmlables with one
 * entry per child element of the root. Each key is built from the element's "key" attribute, and
 * each value is made from the value class matching the tag of the entry's first child element.
 * parseObject hands the root to read, which recurses down the tree: leaf elements become strings,
 * numbers or booleans, list elements become ListOfXmlables items, and other elements fill fields
 * by name. firstChild, next and skip step over text and other non-element nodes, so whitespace
 * between tags is ignored.
 */
package jxmlable;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Fills maps from XML: each <entry key="..."> of the root holds one value element, named by the
 * simple name of one of the map's value classes; a collection value gets the text of each of its
 * child elements.
 */
public class XmlParser {
    public static void parse(MapOfXmlables map, InputStream in) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        for (Element entry = firstChild(root); entry != null; entry = next(entry)) {
            // The key class needs a public constructor taking one String; getConstructor throws
            // NoSuchMethodException otherwise.
            Object key = map.getKeyClass().getConstructor(new Class[] { String.class }).newInstance(new Object[] { entry.getAttribute("key") });
            // Only the entry's first element child is read; any further children are ignored.
            Element val = firstChild(entry);
            // The value class needs a public no-argument constructor; a value that is not a
            // Collection is stored just as constructed.
            Object value = valueClass(map, val.getTagName()).newInstance();
            if (value instanceof Collection) {
                for (Element item = firstChild(val); item != null; item = next(item))
                    ((Collection)value).add(item.getTextContent().trim());
            }
            ((Map)map).put(key, value);
        }
    }

    /** Reads an object that XmlGenerator wrote: its fields by name, a list's items by their ListOfXmlables class. */
    public static Object parseObject(String xml, Class type) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement();
        return read(root, type);
    }

    private static Object read(Element e, Class type) throws Exception {
        // Strings keep their text untrimmed, while numbers and booleans are trimmed first, so "<n>
        // 42 </n>" read as int gives 42.
        if (type == String.class) return e.getTextContent();
        if (type == int.class || type == Integer.class) return Integer.valueOf(e.getTextContent().trim());
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(e.getTextContent().trim());
        if (type == double.class || type == Double.class) return Double.valueOf(e.getTextContent().trim());
        // Any other type needs a no-argument constructor, which may be private because
        // setAccessible lifts the access check.
        java.lang.reflect.Constructor k = type.getDeclaredConstructor(new Class[0]);
        k.setAccessible(true);
        Object o = k.newInstance(new Object[0]);
        if (o instanceof ListOfXmlables) {
            Class item = ((ListOfXmlables)o).getItemClass();
            for (Element c = firstChild(e); c != null; c = next(c)) {
                Class t = item;
                try {
                    // A child's tag is tried as a class in the item class's package, so an item
                    // can name its own class; when no such class exists, the list's item class is
                    // used.
                    t = Class.forName(item.getPackage().getName() + "." + c.getTagName());
                } catch (ClassNotFoundException x) {
                    // an item of the list's own class
                }
                ((Collection)o).add(read(c, t));
            }
            return o;
        }
        for (Element c = firstChild(e); c != null; c = next(c)) {
            // Fields are found by tag name up the superclass chain; a tag with no matching field
            // is skipped, and each value is read by the field's declared type.
            java.lang.reflect.Field f = field(type, c.getTagName());
            if (f == null) continue;
            f.setAccessible(true);
            f.set(o, read(c, f.getType()));
        }
        return o;
    }

    private static java.lang.reflect.Field field(Class type, String name) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException x) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Class valueClass(MapOfXmlables map, String name) {
        Class[] classes = map.getValueClasses();
        for (int i = 0; i < classes.length; i++) {
            // The first class in array order whose full name ends with "." plus the tag wins.
            if (classes[i].getName().endsWith("." + name)) return classes[i];
        }
        throw new IllegalArgumentException("no value class for <" + name + ">");
    }

    private static Element firstChild(Element e) {
        return skip(e.getFirstChild());
    }

    private static Element next(Element e) {
        return skip(e.getNextSibling());
    }

    private static Element skip(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) n = n.getNextSibling();
        return (Element)n;
    }
}
