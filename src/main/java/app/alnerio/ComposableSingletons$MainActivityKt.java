/*
 * Holds one shared composable lambda, created once when the class initializes and reused by every
 * reader of the field.
 */
package app.alnerio;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.alnerio.ui.dialogs.SettingsDialogsKt$$ExternalSyntheticLambda2;

public abstract class ComposableSingletons$MainActivityKt {
    public static final ComposableLambdaImpl lambda$1200560873;

    static {
        SettingsDialogsKt$$ExternalSyntheticLambda2 content = new SettingsDialogsKt$$ExternalSyntheticLambda2(1);
        // The key passed here is the same number as in the field name.
        lambda$1200560873 = new ComposableLambdaImpl(1200560873, content, false);
    }
}
