/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6495 extends Handler {
    TagReader6495( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
