package elrelin;

/** A value that a security definition gives for one conid; it is applied to every contract of that conid. */
public class Handler {
    final int tag;
    final Object value;

    Handler( int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    /** Stores the value on the contract under its tag. */
    void apply( Contract c) {
        c.setTag( tag, value);
    }
}
