package jfix;

/** Where an algo row trails: its depth, then its sequence. */
public class TrailingKey implements Comparable {
    private final int depth;
    private final int sequence;

    public TrailingKey(int depth, int sequence) {
        this.depth = depth;
        this.sequence = sequence;
    }

    public int getDepth() { return depth; }

    public int compareTo(Object o) {
        TrailingKey k = (TrailingKey)o;
        return depth != k.depth ? depth - k.depth : sequence - k.sequence;
    }
}
