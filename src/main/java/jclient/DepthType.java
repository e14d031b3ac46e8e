package jclient;

/** The kind of market depth asked for. */
public class DepthType {
  public static final DepthType DEFAULT = new DepthType();

  private DepthType() {
  }
}
