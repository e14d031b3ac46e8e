package jsetting;

/** The key of a named set of default settings chosen with a selection. */
public interface NamedDefaultKey {
}
