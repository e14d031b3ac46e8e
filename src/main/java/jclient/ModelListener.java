package jclient;

/** Keeps a contract's model subscribed to quotes while it is added to the model. */
public interface ModelListener {
}
