/*
 * Pairs the fixed tag 6470 with a string value, adding nothing else.
 */
package elrelin;

class RegionCode extends Handler {
    RegionCode( String value) { super( 6470, value); }
}
