package jclient;

/** The data of a cell the user may edit. */
public interface EditableCell {
    /** True when the edit under way must be thrown away rather than kept. */
    boolean shouldCancelEdit();
}
