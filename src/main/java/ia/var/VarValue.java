/*
 * Holds a fixed named VaR figure; toString gives, for example, "stock VaR: 12.5".
 */
package ia.var;

/** A named VaR figure of a portfolio. */
public class VarValue {
    private final String name;
    private final double var;

    public VarValue(String name, double var) {
        this.name = name;
        this.var = var;
    }

    public String getName() { return name; }

    public double getVar() { return var; }

    public String toString() { return name + ": " + var; }
}
