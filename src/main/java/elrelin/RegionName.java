/*
 * Pairs the fixed tag 6345 with a string value, adding nothing else.
 */
package elrelin;

class RegionName extends Handler {
    RegionName( String value) { super( 6345, value); }
}
