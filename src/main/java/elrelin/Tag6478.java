/*
 * Pairs the fixed tag 6478 with a string value, adding nothing else.
 */
package elrelin;

class Tag6478 extends Handler {
    Tag6478( String value) { super( 6478, value); }
}
