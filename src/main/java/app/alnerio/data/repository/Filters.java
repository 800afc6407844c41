package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * Filters settings category.
 */
@CategoryDefinition(
        order = 3,
        titleKey = "alnerio.settings.filters")
public final class Filters {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final Filters INSTANCE = new Filters();
    
    private Filters() {
        super();
    }
}
