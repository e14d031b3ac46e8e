/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6617 extends Handler {
    TagReader6617( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
