package jclient;

/** Told of each change of a security's market depth. */
public interface DepthListener {
  void onUpdate(StatusMessage status);
}
