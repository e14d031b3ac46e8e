package talrenex;

/** Sorts tickets by a FIX tag of their order's report, numbers by value; NULL does not sort. */
public class ExecSortKey {
    public static final ExecSortKey NULL = new ExecSortKey(0, true);

    private final int tag;
    private final boolean ascending;

    public ExecSortKey(int tag, boolean ascending) {
        this.tag = tag;
        this.ascending = ascending;
    }

    int compare(Ticket a, Ticket b) {
        if (this == NULL) return 0;
        String x = a.getOrder().field(tag), y = b.getOrder().field(tag);
        int c;
        try {
            c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            c = x.compareTo(y);
        }
        return ascending ? c : -c;
    }
}
