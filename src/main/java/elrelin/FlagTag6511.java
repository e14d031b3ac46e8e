/*
 * Stores the boolean as a Boolean under tag 6511 on each contract.
 */
package elrelin;

class FlagTag6511 extends Handler {
    FlagTag6511( boolean value) { super( 6511, Boolean.valueOf( value)); }
}
