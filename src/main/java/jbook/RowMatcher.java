package jbook;

import jclient.RowItem;

/** Picks a row of a book model. */
public interface RowMatcher {
    boolean matches(RowItem row);
}
