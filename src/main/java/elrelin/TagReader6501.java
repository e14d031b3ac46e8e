/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6501 extends Handler {
    TagReader6501( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
