package app.alnerio.data.remote;

/**
 * Thrown when a repo index fails verification. Carries a reason so
 * callers can tell the kinds of failure apart.
 */
public final class IndexVerificationException extends Exception {
    
    /**
     * Set once at construction. The constructors store whatever is passed, including null.
     */
    public final Reason reason;
    
    public IndexVerificationException(Reason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }
    
    /**
     * The cause is null here.
     */
    public IndexVerificationException(Reason reason, String message) {
        super(message, null);
        this.reason = reason;
    }
    
    /**
     * Failure kinds stored in IndexVerificationException.reason so callers can branch on them.
     */
    public enum Reason {
        NOT_SIGNED,
        SIGNATURE_INVALID,
        FINGERPRINT_MISMATCH,
        HASH_MISMATCH,
        MISSING_SIGNED_INDEX,
        MALFORMED;
    }
}
