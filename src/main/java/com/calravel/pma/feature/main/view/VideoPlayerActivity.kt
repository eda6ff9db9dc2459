/*
 * A caller fills the Bundle-backed Arguments and calls start, which wraps the bundle in an intent
 * for this activity. onCreate rebuilds Arguments from the intent extras and fills the title,
 * subtitle, collection and description views. It shows a share button only when a share URL is
 * present, then plays the video at the given path with standard media controls.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.calravel.R
import com.calravel.commons.extension.android.content.start
import com.calravel.commons.extension.android.os.delegate
import com.calravel.pma.toPmaIntent
import com.calravel.rbm.data.Segment

/** Plays a segment's video with its title, subtitle, collection and description below it. */
class VideoPlayerActivity : AppCompatActivity() {

	/**
	 * Each property is delegated to bundle, so setting it fills the bundle that start sends, and
	 * reading it after onCreate's rebuild returns what the caller stored.
	 */
	class Arguments(val bundle: Bundle = Bundle()) {
		var segment: Segment? by bundle.delegate(null)
		var imageUrl: String? by bundle.delegate(null)
		var videoPath: String? by bundle.delegate(null)
		var videoTitle: String? by bundle.delegate(null)
		var videoSubtitle: String? by bundle.delegate(null)
		var videoCollection: String? by bundle.delegate(null)
		var parentType: String? by bundle.delegate(null)
		var parentName: String? by bundle.delegate(null)
		var shareUrl: String? by bundle.delegate(null)
		var childSecurity: Boolean by bundle.delegate(false)

		/** Styled text (links included). */
		var description: CharSequence?
			get() = bundle.getCharSequence("description")
			set(value) = bundle.putCharSequence("description", value)

		fun start(context: Context) {
			// Wraps this whole bundle into an intent aimed at VideoPlayerActivity and launches it
			// from the given context.
			bundle.toPmaIntent(VideoPlayerActivity::class).start(context)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.main_video_player_activity)
		// The extras must be present, and the !! throws if the activity was started without any,
		// so the activity is meant to be opened through Arguments.start.
		val arguments = Arguments(intent.extras!!)
		// The video title is also used as the activity's own title.
		title = arguments.videoTitle
		findViewById<TextView>(R.id.video_title).text = arguments.videoTitle
		findViewById<TextView>(R.id.video_subtitle).text = arguments.videoSubtitle
		findViewById<TextView>(R.id.video_collection).text = arguments.videoCollection
		val description = findViewById<TextView>(R.id.video_description)
		description.text = arguments.description
		// Without this movement method, links in the styled description would be displayed but
		// could not be tapped.
		description.movementMethod = LinkMovementMethod.getInstance()

		val share = findViewById<View>(R.id.video_share)
		// A null or empty share URL hides the button, so the click handler below only runs when
		// there is a URL.
		share.visibility = if (arguments.shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
		share.setOnClickListener {
			// Only the URL is shared as plain text, with no subject. The chooser's null title
			// leaves the system's default heading.
			val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arguments.shareUrl)
			startActivity(Intent.createChooser(send, null))
		}

		val videoView = findViewById<VideoView>(R.id.video_view)
		// MediaController provides play, pause and seek controls attached to the video view.
		videoView.setMediaController(MediaController(this))
		videoView.setVideoPath(arguments.videoPath)
		// VideoView prepares the source asynchronously, and calling start now makes playback begin
		// once it is ready.
		videoView.start()
	}
}
