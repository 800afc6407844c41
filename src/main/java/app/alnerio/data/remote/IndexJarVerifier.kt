package app.alnerio.data.remote

import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.jar.JarEntry
import java.util.jar.JarFile

/**
 * Verifies the JAR signature of a remote repository index.
 *
 * Trust is established by comparing the SHA-256 fingerprint of the signing
 * certificate with a stored one, not through a CA chain.  Index entries that
 * carry legacy MD5/SHA-1 manifest digests are refused.
 *
 * [JarFile] checks an entry's digest while the entry is read, so the entry is
 * fully consumed and only trusted when no [SecurityException] was raised.
 */
object IndexJarVerifier {

    /**
     * Legacy manifest digest attribute names that are refused on the index entry.
     */
    val FORBIDDEN_DIGESTS = listOf("MD5-Digest", "SHA1-Digest", "SHA-1-Digest")

    /**
     * @param jarFile the downloaded index JAR.
     * @param entryName entry to verify.
     * @param pinnedSha256Fp the hex SHA-256 certificate fingerprint of the
     * repository's signing key, or `null`/empty for trust-on-first-use.
     * @param parse consumer reading the entry content.
     * @return the parsed entry content and the signing certificate's hex
     * SHA-256 fingerprint, so the caller can persist it for trust-on-first-use.
     */
    suspend fun <T> verify(
        jarFile: File,
        entryName: String,
        pinnedSha256Fp: String?,
        parse: suspend (InputStream) -> T,
    ): Pair<T, String> {
        // The second argument turns on signature checking; without it no SecurityException is
        // raised on a bad digest and code signers stay null.
        JarFile(jarFile, true).use { jar ->
            val entry = jar.getEntry(entryName) as? JarEntry
                ?: throw IndexVerificationException(
                    IndexVerificationException.Reason.MISSING_SIGNED_INDEX,
                    "$entryName is missing from the index JAR",
                )
            // Null when the manifest has no section for this entry, meaning no digest covers it.
            val attrs = entry.attributes
                ?: throw IndexVerificationException(
                    IndexVerificationException.Reason.NOT_SIGNED,
                    "No signature attributes for $entryName",
                )
            for (key in attrs.keys) {
                if (FORBIDDEN_DIGESTS.any { it == key.toString() }) {
                    throw IndexVerificationException(
                        IndexVerificationException.Reason.SIGNATURE_INVALID,
                        "Unsupported digest $key in $entryName",
                    )
                }
            }

            // Reading the entry through the JarFile checks its digest and raises
            // SecurityException on a mismatch — we then refuse the whole index.
            val result = try {
                jar.getInputStream(entry).use { stream ->
                    val parsed = parse(stream)
                    // Drain any unread remainder so the digest check completes.
                    val buf = ByteArray(4096)
                    while (stream.read(buf) >= 0) {
                        // discard
                    }
                    parsed
                }
            } catch (e: SecurityException) {
                throw IndexVerificationException(
                    IndexVerificationException.Reason.SIGNATURE_INVALID,
                    "Signature verification failed for $entryName",
                    e,
                )
            }

            // Code signers are only available once the entry has been fully read.
            val cert = certificateOf(entry)
            // Fingerprint over the certificate's DER encoding, as 64 lowercase hex characters from
            // toHex.
            val fp = IndexVerification.toHex(MessageDigest.getInstance("SHA-256").digest(cert.encoded))
            // A null or empty pin accepts any signer (trust-on-first-use); case is ignored so a
            // stored uppercase fingerprint still matches.
            if (!pinnedSha256Fp.isNullOrEmpty() && !fp.equals(pinnedSha256Fp, ignoreCase = true)) {
                throw IndexVerificationException(
                    IndexVerificationException.Reason.FINGERPRINT_MISMATCH,
                    "Signing key of $entryName does not match the stored key",
                )
            }
            // The fingerprint is returned even when it was not checked, so the caller can store it
            // as the pin.
            return result to fp
        }
    }

    @JvmStatic
    fun certificateOf(entry: JarEntry): X509Certificate {
        // Null both for an unsigned entry and for one not yet read to the end, so this must run
        // only after the drain above.
        val signers = entry.codeSigners
        if (signers == null || signers.isEmpty()) {
            throw IndexVerificationException(IndexVerificationException.Reason.NOT_SIGNED, "Index is not signed")
        }
        // More than one signer is refused so that a single fingerprint identifies the key.
        if (signers.size != 1) {
            throw IndexVerificationException(
                IndexVerificationException.Reason.SIGNATURE_INVALID,
                "Index must have exactly one signer",
            )
        }
        val certs = signers[0].signerCertPath.certificates
        // Only a lone certificate is accepted; trust rests on the pinned fingerprint, not on a
        // chain.
        if (certs.size != 1) {
            throw IndexVerificationException(
                IndexVerificationException.Reason.SIGNATURE_INVALID,
                "Signer must have exactly one certificate",
            )
        }
        return certs[0] as? X509Certificate
            ?: throw IndexVerificationException(
                IndexVerificationException.Reason.SIGNATURE_INVALID,
                "Signer certificate is not X.509",
            )
    }
}
