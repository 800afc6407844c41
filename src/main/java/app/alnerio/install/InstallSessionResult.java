/*
 * Value type for the outcome of an install session, with equality and hashing based only on the
 * success flag.
 */
package app.alnerio.install;

public final class InstallSessionResult {
    public final boolean success;

    public InstallSessionResult(boolean success) {
        this.success = success;
    }

    /**
     * Only success is compared, because the cancel flag is constant.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallSessionResult)) {
            return false;
        }
        InstallSessionResult result = (InstallSessionResult) obj;
        if (this.success != result.success) {
            return false;
        }
        return true;
    }

    /**
     * success true gives 1231 * 31 + 1237 = 39398; false gives 1237 * 31 + 1237 = 39584.
     */
    @Override
    public final int hashCode() {
        // wasCancelledByUser is always false, which hashes to 1237
        return (this.success ? 1231 : 1237) * 31 + 1237;
    }

    /**
     * The cancel flag is always printed as false.
     */
    @Override
    public final String toString() {
        return "InstallSessionResult(success=" + this.success + ", wasCancelledByUser=false)";
    }
}
