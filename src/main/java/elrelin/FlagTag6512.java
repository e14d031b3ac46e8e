/*
 * Stores the boolean as a Boolean under tag 6512 on each contract.
 */
package elrelin;

class FlagTag6512 extends Handler {
    FlagTag6512( boolean value) { super( 6512, Boolean.valueOf( value)); }
}
