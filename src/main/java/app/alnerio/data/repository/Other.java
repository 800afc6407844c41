package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * Other settings category.
 */
@CategoryDefinition(
        order = 6,
        titleKey = "alnerio.settings.other")
public final class Other {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final Other INSTANCE = new Other();
    
    private Other() {
        super();
    }
}
