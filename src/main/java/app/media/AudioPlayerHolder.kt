package app.media

import android.media.MediaPlayer

/** The one shared player for audio previews. */
object AudioPlayerHolder {
    @JvmStatic
    var player: MediaPlayer? = null
}
