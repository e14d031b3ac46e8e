package jclient;

import jfix.FixMessage;

/**
 * A request to the back end that waits for its answers: messages of its answer types that carry its
 * id (or its id, '/' and a part number) in tag 320, or in 6200 as the history service does.
 */
public abstract class PendingRequest implements MessageHandler {
    private TraderSession session;
    private String id;

    /** The request message with the id in tag 320; TraderSession.submit adds the instrument. */
    protected abstract FixMessage createMessage(String id);

    /** The types (tag 35) of the answers. */
    protected abstract String[] getAnswerTypes();

    /** Takes one answer; true once no more are to come. */
    protected abstract boolean onAnswer(FixMessage answer);

    /** Starts listening for the answers and returns the message to send. */
    FixMessage start(TraderSession session, String id) {
        this.session = session;
        this.id = id;
        for (int i = 0; i < getAnswerTypes().length; i++) session.addHandler(getAnswerTypes()[i], this);
        return createMessage(id);
    }

    public String getId() { return id; }

    public TraderSession getSession() { return session; }

    public void onMessage(FixMessage message) {
        String to = message.getField(320) != null ? message.getField(320) : message.getField(6200);
        if (to == null || !(to.equals(id) || to.startsWith(id + "/")) || !onAnswer(message)) return;
        for (int i = 0; i < getAnswerTypes().length; i++) session.removeHandler(getAnswerTypes()[i], this);
    }
}
