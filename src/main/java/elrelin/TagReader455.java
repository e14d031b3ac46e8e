/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader455 extends Handler {
    TagReader455( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
