package jclient;

import jfix.FixMessage;

/** A message of the session to its API clients. */
public class ClientMessage extends FixMessage {
    public ClientMessage(String type) {
        super(type);
    }
}
