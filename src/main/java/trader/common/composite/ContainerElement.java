package trader.common.composite;

import java.util.Map;
import java.util.WeakHashMap;

import jsetting.IContentProvider;

/** A layout element holding others, whose content comes from a provider. */
public interface ContainerElement {
    String getTypeTag();

    ContainerElement getOwner();

    void attachProvider(IContentProvider provider);

    void refreshWithProvider(IContentProvider provider);

    void refreshContent();

    /** The provider each element has attached. */
    Map PROVIDERS = new WeakHashMap();

    /** Keeps the provider for the element and shows its content. */
    static void attachProvider(ContainerElement element, IContentProvider provider) {
        PROVIDERS.put(element, provider);
        element.refreshContent();
    }

    /** Shows the content again when the provider is the one the element has attached. */
    static void refreshWithProvider(ContainerElement element, IContentProvider provider) {
        if (PROVIDERS.get(element) == provider) element.refreshContent();
    }
}
