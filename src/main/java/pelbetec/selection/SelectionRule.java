package pelbetec.selection;

/** The rule by which a selection was made; its source records it in each ComponentHolder. */
public interface SelectionRule {
}
