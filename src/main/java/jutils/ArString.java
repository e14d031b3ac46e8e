package jutils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** A set of codes that a code list is matched against. */
public class ArString {
    private final Set items = new HashSet();

    /** From a collection of codes or a comma-separated text. */
    public static ArString of(Object codes) {
        ArString a = new ArString();
        if (codes instanceof Collection) a.items.addAll((Collection)codes);
        else if (codes != null) a.items.addAll(ComboUtils.splitToList(codes.toString()));
        return a;
    }

    public boolean contains(String code) {
        return items.contains(code);
    }
}
