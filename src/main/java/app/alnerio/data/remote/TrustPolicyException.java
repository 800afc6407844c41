/*
 * Unchecked exception for trust policy failures, built only from a message and a cause.
 */
package app.alnerio.data.remote;

public final class TrustPolicyException extends java.lang.IllegalStateException {
    
    public TrustPolicyException(java.lang.String message, java.lang.Throwable cause) {
        super(message, cause);
    }
}
