/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6497 extends Handler {
    TagReader6497( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
