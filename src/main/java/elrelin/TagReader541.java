/*
 * Takes tag and text from a FIX field; applying sets the contract's maturity date.
 */
package elrelin;

class TagReader541 extends Handler {
    TagReader541( jfix.FixField field) { super( field.getTag(), field.getString()); }

    void apply( Contract c) { c.setMaturityDate( (String)value); }
}
