/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6504 extends Handler {
    TagReader6504( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
