package trader.tab;

/** The component a tab shows. */
public interface TabContent {
}
