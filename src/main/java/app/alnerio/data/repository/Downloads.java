package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * Downloads settings category.
 */
@CategoryDefinition(
        order = 2,
        titleKey = "alnerio.settings.downloads")
public final class Downloads {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final Downloads INSTANCE = new Downloads();
    
    private Downloads() {
        super();
    }
}
