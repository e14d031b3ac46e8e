/*
 * Boxes a conid under tag 6577; applying sets the contract's underlying conid.
 */
package elrelin;

class UnderConidAlt extends Handler {
    UnderConidAlt( int conid) { super( 6577, new Integer( conid)); }

    void apply( Contract c) { c.setUnderConid( ((Integer)value).intValue()); }
}
