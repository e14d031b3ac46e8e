/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6499 extends Handler {
    TagReader6499( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
