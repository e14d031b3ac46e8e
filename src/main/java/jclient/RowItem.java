package jclient;

/** A row of a book or ticket table. */
public interface RowItem {
    /** The row's tooltip, or null. */
    String getTooltipText();
}
