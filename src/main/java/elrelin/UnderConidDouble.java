/*
 * Boxes a double under tag 6578; applying truncates it, so 1234.9 gives 1234.
 */
package elrelin;

class UnderConidDouble extends Handler {
    UnderConidDouble( double conid) { super( 6578, new Double( conid)); }

    void apply( Contract c) { c.setUnderConid( ((Double)value).intValue()); }
}
