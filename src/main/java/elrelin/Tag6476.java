/*
 * Pairs the fixed tag 6476 with a string value, adding nothing else.
 */
package elrelin;

class Tag6476 extends Handler {
    Tag6476( String value) { super( 6476, value); }
}
