/*
 * Pairs the fixed tag 6482 with a string value, adding nothing else.
 */
package elrelin;

class Tag6482 extends Handler {
    Tag6482( String value) { super( 6482, value); }
}
