/*
 * Keeps one ExoPlayer that plays progressive video over HTTP through a shared disk cache, and ties
 * it to the app's process lifecycle instead of a single screen. The constructor builds the cache
 * factory and registers for process events. Those callbacks create the player on start or resume
 * and release it on pause or stop, split by API level. releasePlayer stores the position and play
 * state, and playUrl applies them again.
 */
package ai.lanromex.openbot.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.VideoCache
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class VideoPlayerViewModel(application: Application) :AndroidViewModel(application),DefaultLifecycleObserver{
    var player: ExoPlayer?=null
    var playWhenReady = true
    /**
     * Content position captured at the last release; reset to 0 when a different url is played.
     */
    var savedPosition: Long = 0L
    private lateinit var httpDataSourceFactory: HttpDataSource.Factory
    private lateinit var cacheDataSourceFactory: DataSource.Factory
    var currentUrl: String? = null
    init {
        // Redirects between http and https are followed; the cache factory below fetches cache
        // misses through this HTTP factory.
        httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
        cacheDataSourceFactory =
            CacheDataSource.Factory()
                .setCache(VideoCache.getInstance(application).cache)
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
        // Callbacks fire when the whole app moves to the foreground or background; onCleared
        // removes this observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }
  override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
      // From API 24 (N) the player lives from start to stop; below that, from resume to pause, as
      // onResume, onPause and onStop split it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          player = ExoPlayer.Builder(getApplication()).build()
      }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N || player == null)) {
            player = ExoPlayer.Builder(getApplication()).build()
        }
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) releasePlayer()
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           releasePlayer()
        }
    }
    override fun onCleared() {
        super.onCleared()
        releasePlayer()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
    fun playUrl(view: PlayerView? = null, url: String? = null) {
        // Returns only when both are null; a view alone just gets the current player attached, and
        // currentUrl is then cleared.
        if ((view ?: url) == null) return
        view?.player = player
        // Another video starts from its beginning, not from the last one's saved position.
        if (url != null && url != currentUrl) savedPosition = 0L
        currentUrl = url
        player?.let { exo ->
            url?.let {
                val mediaItem = MediaItem.fromUri(it)
                val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
                exo.setMediaSource(mediaSource)
                exo.playWhenReady = playWhenReady
                // Resumes from the position saved at the last release of this url, or 0 before any release.
                exo.seekTo(0, savedPosition)
                exo.prepare()
            }
        }
    }

    fun getResumePosition(): Long {
        val current = player?.contentPosition ?: 0L
        val duration = player?.contentDuration ?: 0L
        // A position near the end counts as finished: with duration 10000, a position of 9950
        // gives 0. With no player both values are 0, so the result is 0.
        if (current >= duration || current > duration - 100) return 0L
        val position = player?.contentPosition ?: 0L
        // Steps back one second: 5000 gives 4000, while 800 gives 0.
        return if (position > 1000) position - 1000 else 0L
    }
    fun releasePlayer() {
        player?:return
        // Saved before release so a later playUrl of the same url seeks back to here.
        savedPosition = player?.contentPosition ?: 0L
        playWhenReady = player?.playWhenReady ?: true
        player?.release()
        player = null
    }

}
