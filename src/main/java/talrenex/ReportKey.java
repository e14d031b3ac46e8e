/*
 * Serves as a value key for maps of reports; two keys are equal when their revisions match and
 * ComboUtils.equal holds for their ids.
 */
package talrenex;

/** A report's id and revision; revision -1 keys an order book. */
public class ReportKey {
    final String id;
    final int revision;

    public ReportKey(String id, int revision) {
        this.id = id;
        this.revision = revision;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ReportKey)) return false;
        ReportKey k = (ReportKey)o;
        return k.revision == revision && jutils.ComboUtils.equal(k.id, id);
    }

    public int hashCode() {
        // For example, id "A" with revision 2 hashes to "A".hashCode()*31+2; a null id counts as
        // 0.
        return (id == null ? 0 : id.hashCode()) * 31 + revision;
    }

    public String toString() {
        return id + "/" + revision;
    }
}
