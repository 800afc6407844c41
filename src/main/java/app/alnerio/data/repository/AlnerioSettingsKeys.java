/*
 * Has no members; its static initializer builds and discards one private instance.
 */
package app.alnerio.data.repository;

public final class AlnerioSettingsKeys {
    static {
        new AlnerioSettingsKeys();
    }
    
    private AlnerioSettingsKeys() {
        super();
    }
}
