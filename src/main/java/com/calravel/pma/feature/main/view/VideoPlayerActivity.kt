package com.calravel.pma.feature.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.calravel.R
import com.calravel.commons.extension.android.content.start
import com.calravel.commons.extension.android.os.delegate
import com.calravel.pma.toPmaIntent
import com.calravel.rbm.data.Segment

/**
 * Plays a segment's video with its title, subtitle, collection and description below it.
 */
class VideoPlayerActivity : AppCompatActivity() {

	/**
	 * The bundle is the only storage. A missing key reads as null or false.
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

		/** Styled text (links included), kept as a CharSequence. */
		var description: CharSequence?
			get() = bundle.getCharSequence(DESCRIPTION)
			set(value) = bundle.putCharSequence(DESCRIPTION, value)

		fun toIntent(): Intent = bundle.toPmaIntent(VideoPlayerActivity::class)

		fun start(context: Context) {
			toIntent().start(context)
		}

		private companion object {
			const val DESCRIPTION = "description"
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.main_video_player_activity)

		// Missing extras abort with IllegalStateException.
		val arguments = Arguments(intent.extras ?: error("Launched incorrectly"))
		title = arguments.videoTitle

		showText(R.id.video_title, arguments.videoTitle)
		showText(R.id.video_subtitle, arguments.videoSubtitle)
		showText(R.id.video_collection, arguments.videoCollection)
		showText(R.id.video_description, arguments.description)
			.movementMethod = LinkMovementMethod.getInstance()

		val share = ActivityCompat.requireViewById<Button>(this, R.id.video_share)
		val shareUrl = arguments.shareUrl
		share.visibility = if (shareUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
		share.setOnClickListener {
			val send = Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, arguments.videoTitle)
				.putExtra(Intent.EXTRA_TEXT, shareUrl)
			startActivity(Intent.createChooser(send, null))
		}

		val videoView = ActivityCompat.requireViewById<VideoView>(this, R.id.video_view)
		val controller = MediaController(this)
		controller.setAnchorView(videoView)
		videoView.setMediaController(controller)
		videoView.setVideoPath(arguments.videoPath)
		videoView.start()
	}

	/** An empty text hides its view. */
	private fun showText(id: Int, text: CharSequence?): TextView {
		val view = ActivityCompat.requireViewById<TextView>(this, id)
		view.text = text
		view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
		return view
	}
}
