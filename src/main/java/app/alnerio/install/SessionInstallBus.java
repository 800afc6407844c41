/*
 * Holds one process-wide, thread-safe map from install session id to the shared flow carrying that
 * session's results.
 */
package app.alnerio.install;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.MutableSharedFlow;

public abstract class SessionInstallBus {

    public static final ConcurrentHashMap<Integer, MutableSharedFlow<InstallSessionResult>> flows = new ConcurrentHashMap<>();

    /**
     * Removes that session's flow; an id that is not in the map leaves the map unchanged.
     */
    public static void release(int sessionId) {
        SessionInstallBus.flows.remove(Integer.valueOf(sessionId));
    }
}
