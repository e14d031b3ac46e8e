package veldaren.plaf;

/** The kinds of border a tag key can make. */
public class BorderKind {
    public static final BorderKind TITLED = new BorderKind();
}
