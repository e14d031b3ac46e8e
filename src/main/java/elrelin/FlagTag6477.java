/*
 * Stores the boolean as a Boolean under tag 6477 on each contract.
 */
package elrelin;

class FlagTag6477 extends Handler {
    FlagTag6477( boolean value) { super( 6477, Boolean.valueOf( value)); }
}
