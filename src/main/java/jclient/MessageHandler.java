package jclient;

import jfix.FixMessage;

/** Takes the messages of one type that the back end sends; called on the event thread. */
public interface MessageHandler {
    void onMessage(FixMessage message);
}
