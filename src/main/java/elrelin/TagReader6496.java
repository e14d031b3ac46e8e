/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6496 extends Handler {
    TagReader6496( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
