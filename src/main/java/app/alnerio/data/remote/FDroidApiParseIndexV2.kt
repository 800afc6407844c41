/*
 * Streams an index-v2 JSON response without loading it whole, descending only into the top-level
 * "packages" object. Each package that parses to a non-null app is buffered, then delivered to
 * onApp in groups of 50, with the remainder flushed after reading ends.
 */
package app.alnerio.data.remote

import android.util.Log
import app.alnerio.data.model.FDroidApp
import com.google.gson.stream.JsonReader
import okhttp3.Response
import java.io.InputStreamReader

/**
 * Parse index-v2 packages map (streaming), handing apps to [onApp] in batches of 50.
 */
suspend fun FDroidApi.parseIndexV2(
    resp: Response,
    repoName: String,
    baseUrl: String,
    onApp: suspend (FDroidApp) -> Unit,
) {
    // A missing body returns silently, with no onApp calls and no log line.
    val body = resp.body ?: return
    val batch = ArrayList<FDroidApp>()
    var count = 0
    InputStreamReader(body.source().inputStream()).use { reader ->
        JsonReader(reader).use { jr ->
            jr.beginObject()
            while (jr.hasNext()) {
                if (jr.nextName() == "packages") {
                    jr.beginObject()
                    while (jr.hasNext()) {
                        val packageId = jr.nextName()
                        val parsed = parsePackageStreamingBest(jr, packageId, baseUrl, repoName)
                        // Null results are neither counted nor delivered.
                        if (parsed != null) {
                            batch.add(parsed)
                            count++
                            if (batch.size >= 50) {
                                // Batching only groups deliveries; onApp still receives apps one
                                // at a time.
                                for (pending in batch) onApp(pending)
                                batch.clear()
                            }
                        }
                    }
                    jr.endObject()
                } else {
                    // Skipping whole values for other keys keeps the reader positioned on the next
                    // name.
                    jr.skipValue()
                }
            }
            jr.endObject()
        }
    }
    // Flushes the partial batch; for 120 apps, two groups of 50 go out above and the last 20 go
    // out here.
    if (batch.isNotEmpty()) {
        for (pending in batch) onApp(pending)
        batch.clear()
    }
    Log.d("FDroidApi", "Parsed $count apps from $repoName")
}
