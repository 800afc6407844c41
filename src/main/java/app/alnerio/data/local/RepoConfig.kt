package app.alnerio.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

// strategy: StickyLastGood | RoundRobin | CanonicalFirst; trustMode: HttpsOnly | Pinned | CustomCA | InsecureHttp.
@Entity(tableName = "repo_config")
data class RepoConfig(
    @PrimaryKey val baseUrl: String,
    val enabled: Boolean = true,
    val rotateMirrors: Boolean = false,
    val includeOnion: Boolean = false,
    val strategy: String = "StickyLastGood",
    val trustMode: String = "HttpsOnly",
    val pins: String = "",
    val caPem: String = "",
    val downloadBase: String = "",
    val basicAuthUser: String = "",
    val basicAuthPassword: String = "",
    val customMirrors: List<String> = emptyList(),
)
