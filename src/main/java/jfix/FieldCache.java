package jfix;

import java.util.HashMap;

/** Field values by tag, kept for display. */
public class FieldCache extends HashMap {
}
