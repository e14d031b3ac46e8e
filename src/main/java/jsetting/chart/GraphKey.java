/*
 * Wraps a graph's name so graphs can be looked up by name; equality and hash use the name alone.
 */
package jsetting.chart;

/** Names a graph of a chart. */
public class GraphKey {
    private final String name;

    public GraphKey(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        return o instanceof GraphKey && ((GraphKey) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
