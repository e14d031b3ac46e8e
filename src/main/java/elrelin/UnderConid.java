/*
 * Boxes a conid under tag 6346; applying sets the contract's underlying conid.
 */
package elrelin;

class UnderConid extends Handler {
    UnderConid( int conid) { super( 6346, new Integer( conid)); }

    void apply( Contract c) { c.setUnderConid( ((Integer)value).intValue()); }
}
