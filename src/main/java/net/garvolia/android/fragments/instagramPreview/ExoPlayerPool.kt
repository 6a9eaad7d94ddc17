/*
 * Keeps a bounded set of ExoPlayer instances keyed by string id, so list items can play video
 * without building a player per item. Callers register an id with getPlayer, load a URL with
 * setSource, then drive playback with play, pause and setVolume. setSource does nothing for an id
 * that getPlayer has not registered. playerMap and playerQueue gain each id together. Once the
 * pool holds maxPlayers, the earliest-inserted id is evicted and its player is handed to the new
 * id.
 */
package net.garvolia.android.fragments.instagramPreview

import android.content.Context
import android.net.Uri

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import java.util.LinkedList
import java.util.Queue

import net.garvolia.android.util.storage.InMemoryStorage

class ExoPlayerPool(
	private val context: Context,
	private val maxPlayers: Int = 4
) {
	private val playerMap = mutableMapOf<String, ExoPlayer>()
	/**
	 * Ids in insertion order, with the head being the next id to evict. A lookup in getPlayer does
	 * not move an id, so eviction follows first insertion rather than last use.
	 */
	private val playerQueue: Queue<String> = LinkedList()
	
	private val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
	
	private fun getHlsMediaSource(item: MediaItem): MediaSource {
		return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item)
	}
	
	private fun getProgressiveMediaSource(item: MediaItem): MediaSource {
		return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item)
	}
	
	/**
	 * With maxPlayers 4 and ids a, b, c, d registered, asking for e removes a, gives a's player to
	 * e, and leaves the queue as b, c, d, e.
	 */
	fun getPlayer(id: String): ExoPlayer {
		return if (playerMap.containsKey(id)) {
			playerMap[id]!!
		} else if (playerMap.size >= maxPlayers) {
			// Pool is full: reuse the oldest player for the new id
			val oldestId = playerQueue.poll()!!
			val player = playerMap.remove(oldestId)!!
			
			// Clearing leaves setSource's same-URI check an empty player, so it always loads the
			// new id's URL.
			player.clearMediaItems()
			
			playerMap[id] = player
			playerQueue.add(id)
			
			player
		} else {
			val player = ExoPlayer.Builder(context).build()
			
			player.repeatMode = Player.REPEAT_MODE_ALL
			player.volume = if (InMemoryStorage.instance.isAudioMuted) 0f else 1f
			
			playerMap[id] = player
			playerQueue.add(id)
			
			player
		}
	}
	
	fun hasPlayer(id: String) = playerMap.containsKey(id)
	
	fun pause(id: String) {
		for (player in playerMap) {
			if (player.key == id && player.value.isPlaying) {
				player.value.playWhenReady = false
			}
		}
	}
	
	fun pauseAll() {
		for (player in playerMap.values) {
			if (player.isPlaying) {
				player.playWhenReady = false
			}
		}
	}
	
	fun play(id: String) {
		for (player in playerMap) {
			// Every other player gets playWhenReady false, so at most one pooled player is set to
			// play.
			player.value.playWhenReady = player.key == id
		}
	}
	
	fun releaseAll() {
		for (player in playerMap.values) {
			player.release()
		}
		
		playerMap.clear()
		playerQueue.clear()
	}
	
	fun setSource(id: String, url: String) {
		if (!playerMap.containsKey(id)) {
			return
		}
		
		val player = playerMap[id]!!
		val uri = Uri.parse(url)
		
		// Skips reloading when the first item already has this URI, so rebinding the same item
		// keeps its loaded media.
		if (player.mediaItemCount != 0 && player.getMediaItemAt(0).localConfiguration?.uri == uri) {
			return
		}
		
		val mediaItem = MediaItem.fromUri(uri)
		
		// Any URL containing m3u8 is loaded as HLS; every other URL is loaded as a progressive
		// file.
		player.setMediaSource(
			if (url.contains("m3u8"))
				getHlsMediaSource(mediaItem)
			else
				getProgressiveMediaSource(mediaItem)
		)
		
		player.prepare()
	}
	
	fun setVolume(volume: Float) {
		for (player in playerMap.values) {
			player.volume = volume
		}
	}
}
