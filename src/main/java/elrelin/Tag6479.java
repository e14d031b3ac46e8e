/*
 * Pairs the fixed tag 6479 with a string value, adding nothing else.
 */
package elrelin;

class Tag6479 extends Handler {
    Tag6479( String value) { super( 6479, value); }
}
