/*
 * Stores the string under tag 6481 on each contract it is applied to.
 */
package elrelin;

class FundName extends Handler {
    FundName( String value) { super( 6481, value); }
}
