package solleza.xml;

/** What a history query answers: the volume over its period, or the bars of its period. */
public class QueryKind {
    public static final QueryKind VOLUME = new QueryKind("VOLUME");
    public static final QueryKind TIME_SERIES = new QueryKind("TIME_SERIES");

    private final String name;

    private QueryKind(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
