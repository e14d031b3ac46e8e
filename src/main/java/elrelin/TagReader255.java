/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader255 extends Handler {
    TagReader255( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
