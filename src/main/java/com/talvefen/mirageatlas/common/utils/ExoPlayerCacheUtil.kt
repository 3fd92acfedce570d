/*
 * Builds ExoPlayer instances that read media first from one SimpleCache on disk and fetch over
 * HTTP on a miss. The first build creates the cache, which then stays in this object for the rest
 * of the process, since SimpleCache allows one instance per folder. releasePlayer frees a player
 * but leaves the cache open.
 */
package com.talvefen.mirageatlas.common.utils

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/** Video players that read through one disk cache in the app's cache dir. */
object ExoPlayerCacheUtil {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes; past this the evictor drops the least recently used
     * cached content.
     */
    private const val CACHE_SIZE = 200L * 1024 * 1024
    private var cache: SimpleCache? = null

    /**
     * Synchronized so two players built at once on different threads cannot each open a
     * SimpleCache on the same folder; applicationContext keeps the cache from holding an activity.
     */
    @Synchronized
    private fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
        File(context.applicationContext.cacheDir, "video"),
        LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
        StandaloneDatabaseProvider(context.applicationContext)
    ).also { cache = it }

    /** A looping player of url that plays once ready; onError gets the player's error. */
    fun buildCachedPlayer(context: Context, url: String, onError: (PlaybackException) -> Unit): ExoPlayer {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache(context))
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
            .apply {
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) = onError(error)
                })
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
                setMediaItem(MediaItem.fromUri(url))
                prepare()
            }
    }

    fun releasePlayer(player: ExoPlayer?) {
        player?.release()
    }
}
