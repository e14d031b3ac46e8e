package jmarketrules;

/** The type rows of one side of a market rule. */
public class TypeTable {
    public final int type;
    public final TypeActionRow[] rows;

    public TypeTable( int type, TypeActionRow[] rows) {
        this.type = type;
        this.rows = rows;
    }
}
