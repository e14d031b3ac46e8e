/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6493 extends Handler {
    TagReader6493( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
