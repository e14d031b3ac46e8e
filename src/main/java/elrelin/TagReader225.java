/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader225 extends Handler {
    TagReader225( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
