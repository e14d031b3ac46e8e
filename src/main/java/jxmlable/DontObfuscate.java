package jxmlable;

/** Marks a class whose field names are its XML form. */
public interface DontObfuscate {
}
