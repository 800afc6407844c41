package app.alnerio.data.remote;

/**
 * Failure kinds stored in IndexVerificationException.reason so callers can branch on them.
 */
public enum IndexVerificationException$Reason {
    NOT_SIGNED,
    SIGNATURE_INVALID,
    FINGERPRINT_MISMATCH,
    HASH_MISMATCH,
    MISSING_SIGNED_INDEX,
    MALFORMED;
}
