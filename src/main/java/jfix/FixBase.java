package jfix;

/** Base of the objects that the program builds from a FIX message of the back end. */
public abstract class FixBase {
}
