package app.alnerio.data.remote

import java.net.URI
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The mirrors each repository announces, and the address that last answered for it, keyed by the
 * normalised repository address. [candidates] orders the addresses a download tries.
 */
object MirrorRegistry {

    enum class Strategy { StickyLastGood, RoundRobin, CanonicalFirst }

    /** The address that last answered per repository ("sticky" mirror). */
    class StateStore {
        private val lastGood = ConcurrentHashMap<String, String>()

        fun get(key: String): String? = lastGood[key]

        fun put(key: String, url: String) {
            lastGood[key] = url
        }

        fun clear(key: String) {
            lastGood.remove(key)
        }
    }

    val stateStore = StateStore()
    private val mirrors = ConcurrentHashMap<String, List<String>>()
    private val preferred = ConcurrentHashMap<String, String>()
    private val turns = ConcurrentHashMap<String, AtomicInteger>()

    fun norm(url: String): String = url.trim().substringBefore('?').trimEnd('/').lowercase(Locale.ROOT)

    fun register(address: String, urls: List<String>, preferred: String?) {
        val key = norm(address)
        mirrors[key] = urls.map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }.distinct()
        if (preferred.isNullOrBlank()) this.preferred.remove(key) else this.preferred[key] = preferred.trim().trimEnd('/')
    }

    /**
     * Addresses to try for [base] in order: only [base] while the policy keeps mirrors off, else
     * [base], the announced and [custom] mirrors ordered by the policy's strategy, onion hosts only
     * when the policy includes them.
     */
    fun candidates(base: String, policy: MirrorPolicy?, custom: List<String> = emptyList()): List<String> {
        val canonical = base.trim().trimEnd('/')
        if (policy == null || !policy.enabled || !policy.rotateMirrors) return listOf(canonical)
        val key = norm(base)
        val others = (listOfNotNull(preferred[key]) + mirrors[key].orEmpty() + custom.map { it.trim().trimEnd('/') })
            .filter { it.isNotEmpty() && norm(it) != key }
            .filter { policy.includeOnion || !isOnion(it) }
            .distinct()
        val all = listOf(canonical) + others
        return when (policy.strategy) {
            Strategy.CanonicalFirst -> all
            Strategy.StickyLastGood -> {
                val good = stateStore.get(key)?.takeIf { it in all }
                if (good == null) all else listOf(good) + (all - good)
            }
            Strategy.RoundRobin -> {
                val start = turns.getOrPut(key) { AtomicInteger() }.getAndIncrement().mod(all.size)
                all.drop(start) + all.take(start)
            }
        }
    }

    fun markGood(base: String, url: String) {
        stateStore.put(norm(base), url)
    }

    private fun isOnion(url: String): Boolean =
        runCatching { URI(url).host.orEmpty().endsWith(".onion", ignoreCase = true) }.getOrDefault(false)
}
