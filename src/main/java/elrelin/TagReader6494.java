/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6494 extends Handler {
    TagReader6494( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
