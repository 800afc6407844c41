package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * General settings category.
 */
@CategoryDefinition(
        order = 1,
        titleKey = "alnerio.settings.general")
public final class General {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final General INSTANCE = new General();
    
    private General() {
        super();
    }
}
