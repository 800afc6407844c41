package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * Proxy settings category.
 */
@CategoryDefinition(
        order = 5,
        titleKey = "alnerio.settings.proxy")
public final class Proxy {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final Proxy INSTANCE = new Proxy();
    
    private Proxy() {
        super();
    }
}
