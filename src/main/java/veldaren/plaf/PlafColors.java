package veldaren.plaf;

/** The themes the program paints with: the active one of the current look and the base one under it. */
public class PlafColors {
    public static Theme activeTheme() {
        return Theme.getInstance();
    }

    public static Theme baseTheme() {
        return Theme.getInstance();
    }
}
