package trader.common.data;

/** A query listener told when its query is really sent. */
public interface QueryStartListener {
    void onQueryStart();
}
