/*
 * Stores the boolean as a Boolean under tag 6600 on each contract.
 */
package elrelin;

class HasFutures extends Handler {
    HasFutures( boolean value) { super( 6600, Boolean.valueOf( value)); }
}
