package ji18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The program's texts in the user's language, from the bundle ji18n/Language; English where it has none. */
public class Language {
    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle("ji18n.Language");
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    /** The text for an English text. */
    public static String get(String text) {
        return lookup(text, text);
    }

    /** The text for a key whose words are joined by '_'. */
    public static String translate(String key) {
        return lookup(key, key.replace('_', ' '));
    }

    private static String lookup(String key, String fallback) {
        if (bundle == null || !bundle.containsKey(key)) return fallback;
        return bundle.getString(key);
    }
}
