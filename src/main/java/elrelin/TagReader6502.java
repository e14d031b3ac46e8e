/*
 * Takes both its tag and string value from the given FIX field.
 */
package elrelin;

class TagReader6502 extends Handler {
    TagReader6502( jfix.FixField field) { super( field.getTag(), field.getString()); }
}
