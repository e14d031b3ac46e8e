package trader.common.composite;

/** A container element that shows its elements as tabs. */
interface TabEventSink extends ContainerElement {
    int countTabs();

    int findTabIndex(java.awt.Component component);
}
