/*
 * Pairs the fixed tag 6523 with a string value, adding nothing else.
 */
package elrelin;

class RegionCodeAlt extends Handler {
    RegionCodeAlt( String value) { super( 6523, value); }
}
