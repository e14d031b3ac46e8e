package jclient;

/** What the session's user may do. */
public class Permissions {
    private final TraderSession session;

    Permissions(TraderSession session) {
        this.session = session;
    }

    /** Sharing layouts with others needs a session that may write and is not restricted. */
    public boolean canShare() {
        return !session.isReadOnly() && !session.isRestricted();
    }
}
