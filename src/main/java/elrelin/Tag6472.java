/*
 * Pairs the fixed tag 6472 with a string value, adding nothing else.
 */
package elrelin;

class Tag6472 extends Handler {
    Tag6472( String value) { super( 6472, value); }
}
