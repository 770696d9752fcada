/*
 * Holds one process-wide ExoPlayer SimpleCache, built on the first getInstance call and reused
 * after that. Media is stored under the app's cache directory, and the least recently used entries
 * are evicted once the total passes the size cap.
 */
package app.core

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

class VideoCache(
    val cache: SimpleCache
) {
    companion object {
        @Volatile
        private var instance: VideoCache? = null

        fun getInstance(context: Context): VideoCache {
            return instance ?: synchronized(this) {
                instance ?: run {
                    // 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
                    val exoPlayerCacheSize: Long = 100 * 1024 * 1024
                    val leastRecentlyUsedCacheEvictor =
                        LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize)
                    val exoDatabaseProvider = StandaloneDatabaseProvider(context)
                    // SimpleCache allows only one instance per folder, so building a second one
                    // over cacheDir in this process would fail; the singleton prevents that.
                    val mediaContentCache = SimpleCache(
                        context.cacheDir,
                        leastRecentlyUsedCacheEvictor,
                        exoDatabaseProvider
                    )
                    VideoCache(mediaContentCache).also { instance = it }
                }
            }
        }
    }
}
