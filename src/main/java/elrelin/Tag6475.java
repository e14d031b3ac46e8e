/*
 * Pairs the fixed tag 6475 with a string value, adding nothing else.
 */
package elrelin;

class Tag6475 extends Handler {
    Tag6475( String value) { super( 6475, value); }
}
