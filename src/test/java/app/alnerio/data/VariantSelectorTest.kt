/*
 * Checks how VariantSelector.pickCompatible chooses one variant of a package across repositories.
 * Incompatible variants are skipped and the highest version code wins. A tie goes to the app's own
 * repository, or else to the global PreferredRepo. The fourth argument confines the choice to the
 * app's repository when one is given, and the fifth drops the variant listed in the Beta channel.
 */
package app.alnerio.data

import app.alnerio.data.local.AppVariant
import app.alnerio.data.repository.PreferredRepo
import app.alnerio.data.repository.VariantSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VariantSelectorTest {
    /**
     * Each variant belongs to package app.a and uses repo as both its URL and its name. Between
     * cases only the repository, version code, compatibility and channels vary.
     */
    private fun v(repo: String, code: Long, compatible: Boolean = true, channels: List<String> = emptyList()) =
        AppVariant("app.a", repo, repo, "v$code", code, "$repo/app.a.apk", "$repo$code", 1, compatible, releaseChannels = channels)

    private val main = "https://one.example/repo"
    private val archive = "https://one.example/archive"
    private val other = "https://two.example/repo"

    @Test
    fun newestCompatibleWinsAndTiesGoToThePreferredRepository() {
        // Version 4 is incompatible, so the newest usable version is 3, tied between main and
        // archive.
        val variants = listOf(v(main, 3), v(archive, 3), v(other, 4, compatible = false))
        assertEquals(main, VariantSelector.pickCompatible(variants, PreferredRepo.MAIN, null, true, false)!!.repositoryUrl)
        assertEquals(archive, VariantSelector.pickCompatible(variants, PreferredRepo.ARCHIVE, null, true, false)!!.repositoryUrl)
        // The app's own preferred repository beats the global preference on a tie, not a newer version.
        assertEquals(archive, VariantSelector.pickCompatible(variants, PreferredRepo.MAIN, "$archive/", false, false)!!.repositoryUrl)
        // Without the lock, version 5 from other beats the app's own repository.
        assertEquals(5L, VariantSelector.pickCompatible(variants + v(other, 5), PreferredRepo.MAIN, main, false, false)!!.versionCode)
        // Index 7 is out of range and falls back to ANY.
        assertEquals(PreferredRepo.ANY, PreferredRepo.fromIndex(7))
    }

    @Test
    fun lockToRepositoryAndUnstableNarrowTheChoice() {
        val variants = listOf(v(main, 3), v(other, 5), v(main, 6, channels = listOf("Beta")))
        // Locked to main with unstable builds allowed, the Beta build 6 wins.
        assertEquals(6L, VariantSelector.pickCompatible(variants, PreferredRepo.ANY, main, true, false)!!.versionCode)
        // Dropping the Beta build leaves version 3 of main.
        assertEquals(3L, VariantSelector.pickCompatible(variants, PreferredRepo.ANY, main, true, true)!!.versionCode)
        // Unlocked and stable only, version 5 from other is newest.
        assertEquals(5L, VariantSelector.pickCompatible(variants, PreferredRepo.ANY, null, true, true)!!.versionCode)
        // A lock to a repository that offers no variant yields null rather than falling back.
        assertNull(VariantSelector.pickCompatible(variants, PreferredRepo.ANY, "https://three.example/repo", true, false))
    }
}
