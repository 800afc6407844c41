package app.alnerio.data.repository;

import io.github.talrenix.settings.core.annotations.CategoryDefinition;

/**
 * Appearance settings category.
 */
@CategoryDefinition(
        order = 0,
        titleKey = "alnerio.settings.appearance")
public final class Appearance {
    public static final int $stable = 0;
    /**
     * The only instance. Its titleKey is a key in
     * AlnerioStringResources.settingsResources.
     */
    public static final Appearance INSTANCE = new Appearance();

    private Appearance() {
        super();
    }
}
