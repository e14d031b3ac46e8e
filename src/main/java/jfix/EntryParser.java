package jfix;

import java.util.ArrayList;
import java.util.List;

/** Splits a list of entries separated by ';' into its trimmed, non-empty entries. */
public class EntryParser {
    public static String[] split(String text) {
        List list = new ArrayList();
        String[] parts = text == null ? new String[0] : text.split(";");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) list.add(parts[i].trim());
        }
        return (String[])list.toArray(new String[list.size()]);
    }
}
