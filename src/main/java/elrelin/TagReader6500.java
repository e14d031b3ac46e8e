/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6500 extends Handler {
    TagReader6500( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
