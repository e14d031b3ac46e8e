package jclient;

/** Changes to pages are locked while the session is restricted. */
public class Restrictions {
  public static boolean isLocked() {
    return TraderSession.getInstance().isRestricted();
  }
}
