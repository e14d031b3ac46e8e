/*
 * Stores the boolean as a Boolean under tag 6376 on each contract.
 */
package elrelin;

class HasOptions extends Handler {
    HasOptions( boolean value) { super( 6376, Boolean.valueOf( value)); }
}
