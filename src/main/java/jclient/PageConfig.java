package jclient;

/** What a page shows: whether it has an order history, and whether it shows all securities. */
public class PageConfig {
  public static final PageConfig NONE = new PageConfig(false, false);

  private final boolean history;
  private final boolean all;

  public PageConfig(boolean history, boolean all) {
    this.history = history;
    this.all = all;
  }

  public boolean hasHistory() { return history; }
  public boolean showsAll() { return all; }
}
