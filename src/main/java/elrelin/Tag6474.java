/*
 * Pairs the fixed tag 6474 with a string value, adding nothing else.
 */
package elrelin;

class Tag6474 extends Handler {
    Tag6474( String value) { super( 6474, value); }
}
