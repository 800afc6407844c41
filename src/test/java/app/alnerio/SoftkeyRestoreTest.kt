package app.alnerio

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mitaro.yapchik.SoftkeyMode
import com.mitaro.yapchik.Yapchik
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.annotation.Config

/** The soft-key mode, key profile and bar guard restore from the "yapchik" prefs at application start. */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class SoftkeyRestoreTest(
    private val prefs: Map<String, Any>,
    private val mode: SoftkeyMode,
    private val profile: String?,
    private val keys: Pair<Set<Int>, Set<Int>>?,
    private val guardDp: Int?,
) {
    companion object {
        @JvmStatic
        @Parameters
        fun cases() = listOf(
            arrayOf(
                mapOf("mode" to "ON", "profile_id" to "custom", "custom_left" to 131, "custom_right" to 132, "nav_guard_dp" to 0),
                SoftkeyMode.ON, "custom", setOf(131) to setOf(132), 0,
            ),
            // A custom profile with no stored keys reads 1 and 2.
            arrayOf(mapOf("mode" to "OFF", "profile_id" to "custom"), SoftkeyMode.OFF, "custom", setOf(1) to setOf(2), null),
            // An unknown mode falls back to AUTO; a built-in id picks that profile.
            arrayOf(
                mapOf("mode" to "SOMETIMES", "profile_id" to "function_keys", "nav_guard_dp" to 24),
                SoftkeyMode.AUTO, "function_keys", setOf(131) to setOf(132), 24,
            ),
            // An unknown profile id leaves the universal profile (null).
            arrayOf(mapOf("profile_id" to "nokia"), SoftkeyMode.AUTO, null, null, null),
        )
    }

    @After
    fun tearDown() = resetYapchik()

    @Test
    fun restoresFromThePrefs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("yapchik", Context.MODE_PRIVATE).edit().clear().apply {
            prefs.forEach { (k, v) -> if (v is Int) putInt(k, v) else putString(k, v as String) }
        }.commit()
        resetYapchik()
        installYapchik(app)
        assertEquals(mode, Yapchik._mode)
        assertEquals(profile, Yapchik._keyProfile?.id)
        assertEquals(keys, Yapchik._keyProfile?.let { it.leftKeys to it.rightKeys })
        assertEquals(guardDp, Yapchik._navGuardDp)
    }
}
