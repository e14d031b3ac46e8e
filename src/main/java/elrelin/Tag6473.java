/*
 * Pairs the fixed tag 6473 with a string value, adding nothing else.
 */
package elrelin;

class Tag6473 extends Handler {
    Tag6473( String value) { super( 6473, value); }
}
