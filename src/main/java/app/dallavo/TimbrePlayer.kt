/*
 * Plays a timbre preview through the single MediaPlayer kept in AudioPlayerHolder. Starting a
 * preview stops and releases any previous player, then creates a new one for the bean's audio URL.
 * That player starts once asynchronous preparation finishes, and stopping a preview only pauses
 * it.
 */
package app.dallavo

import android.media.AudioManager
import android.media.MediaPlayer
import app.adapter.TimbreListAdapter
import app.media.AudioPlayerHolder
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import java.io.IOException

/**
 * 音色试听播放器
 *
 * 用于实现 [TimbreListAdapter.PlayListener] 的试听播放/停止。
 */
class TimbrePlayer(
    private val activity: DallaVoMakeActivity
) : TimbreListAdapter.PlayListener {

    override fun onPlayStarted(
        bean: AiPreCharacterEntity.ResultBean.TimbreListBean?,
        position: Int
    ) {
        val findVoice = bean!!.audioUrl
        // Both listeners are created with the row position of the previewed item.
        val preSoundCompletionListener = PreSoundCompletionListener(activity, position)
        val preSoundErrorListener = PreSoundErrorListener(activity, position)
        val mediaPlayer = AudioPlayerHolder.player
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in some player states. It is caught so the
                // old player is still released and cleared.
                mediaPlayer.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            mediaPlayer.release()
            AudioPlayerHolder.player = null
        }
        try {
            val player = MediaPlayer()
            AudioPlayerHolder.player = player
            player.setDataSource(findVoice)
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player.setOnCompletionListener(preSoundCompletionListener)
            player.setOnPreparedListener { prepared: MediaPlayer? ->
                prepared?.start()
            }
            player.setOnErrorListener(preSoundErrorListener)
            // Preparing asynchronously keeps the fetch of the data source off the calling thread,
            // and playback begins in the prepared callback.
            player.prepareAsync()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onPlayStopped() {
        // The paused player stays in AudioPlayerHolder and is released by the next onPlayStarted.
        AudioPlayerHolder.player?.let { mediaPlayer ->
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }
    }
}
