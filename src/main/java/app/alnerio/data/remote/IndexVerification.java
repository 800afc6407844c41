/*
 * Chooses the signing key fingerprint a repo index must match, and hex-encodes bytes in the same
 * lowercase form as the pinned values. Pinned fingerprints for a fixed set of repo URLs win over a
 * key supplied with the repo.
 */
package app.alnerio.data.remote;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class IndexVerification {
    
    /**
     * Known repos pinned to their signing key fingerprint, keyed by the
     * lowercase repo URL without a trailing slash. Values are
     * hex-encoded lowercase.
     */
    public static final Map knownRepoFingerprints = MapsKt.mapOf(
            new Pair("https://f-droid.org/repo", "43238d512c1e5eb2d6569f4a3afbf5523418b82e0a3ed1552770abb9a9c9ccab"),
            new Pair("https://f-droid.org/archive", "43238d512c1e5eb2d6569f4a3afbf5523418b82e0a3ed1552770abb9a9c9ccab"),
            new Pair("https://apt.izzysoft.de/fdroid/repo", "3bf0d6abfeae2f401707b6d966be743bf0eee49c2561b9ba39073711f628937a"),
            new Pair("https://archive.newpipe.net/fdroid/repo", "e2402c78f9b97c6c89e97db914a2751fda1d02fe2039cc0897a462bdb57e7501"),
            new Pair("https://briarproject.org/fdroid/repo", "1fb874bee7276d28ecb2c9b06e8a122ec4bcb4008161436ce474c257cbf49bd6"),
            new Pair("https://guardianproject.info/fdroid/repo", "b7c2eefd8dac7806af67dfcd92eb18126bc08312a7f2d6f3862e46013c7a6135"),
            new Pair("https://microg.org/fdroid/repo", "9bd06727e62796c0130eb6dab39b73157451582cbd138e86c468acc395d14165"));
    
    /**
     * Returns the pinned fingerprint for a known repo, otherwise the trimmed
     * inline key if it is not empty, otherwise null.
     */
    public static final String expectedSigningKey(String repoUrl, String inlineKeyHex) {
        String normalizedUrl = StringsKt.trimEnd(StringsKt.trim(repoUrl).toString(), '/').toLowerCase(Locale.ROOT);
        String pinnedKey = (String) knownRepoFingerprints.get(normalizedUrl);
        // The inline key is read only when the URL has no pin, so it can never override a pinned
        // key; a null or blank inline key on an unpinned URL yields null.
        if (pinnedKey == null && inlineKeyHex != null) {
            String inlineKey = StringsKt.trim(inlineKeyHex).toString();
            if (inlineKey.length() > 0) {
                return inlineKey;
            }
        }
        return pinnedKey;
    }
    
    public static final String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // High nibble first: byte 0xAB (-85) masks to 171, shifts to 10 giving 'a', then the
            // low nibble 11 gives 'b'. Without the 0xff mask the sign-extended shift would give an
            // out-of-range index.
            builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
            builder.append("0123456789abcdef".charAt(b & 0xf));
        }
        return builder.toString();
    }
}
