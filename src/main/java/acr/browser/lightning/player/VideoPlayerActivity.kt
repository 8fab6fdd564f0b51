/*
 * Receives a list of paths and an index through getCallingIntent, then plays the chosen path in a
 * VideoView with a system media controller.
 */
package acr.browser.lightning.player

import acr.browser.lightning.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.MediaController
import kotlinx.android.synthetic.main.activity_video_player.*

/**
 * Plays the path (a file or a URL) at the given position of the list, with play / pause controls.
 */
class VideoPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        // Both extras come from getCallingIntent. A missing position falls back to 0, the first
        // path.
        val paths = intent.getStringArrayListExtra(EXTRA_PATHS)
        videoView.setMediaController(MediaController(this))
        // Playback starts on its own as soon as the video is prepared, with no tap needed.
        videoView.setOnPreparedListener { videoView.start() }
        videoView.setVideoPath(paths[intent.getIntExtra(EXTRA_POSITION, 0)])
    }

    companion object {
        const val EXTRA_POSITION = "EXTRA_POSITION"
        const val EXTRA_PATHS = "EXTRA_PATHS"

        /**
         * The whole list travels in the intent, though only the entry at position is played.
         */
        fun getCallingIntent(context: Context, position: Int, paths: ArrayList<String>): Intent =
            Intent(context, VideoPlayerActivity::class.java)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_PATHS, paths)
    }
}
