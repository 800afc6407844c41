/*
 * Has no members; loading the class creates and discards one private instance.
 */
package app.alnerio.data.repository;

public final class ClearCacheAction {
    static {
        new ClearCacheAction();
    }
    
    private ClearCacheAction() {
        super();
    }
}
