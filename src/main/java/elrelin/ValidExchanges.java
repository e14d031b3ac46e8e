/*
 * Stores a string under tag 6046, the tag SecDefLookup shows as valid exchanges.
 */
package elrelin;

class ValidExchanges extends Handler {
    ValidExchanges( String value) { super( 6046, value); }
}
