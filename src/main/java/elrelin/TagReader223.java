/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader223 extends Handler {
    TagReader223( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
