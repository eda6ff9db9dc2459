/*
 * Hosts a WebFragment taken from the layout and passes it the title, URL, player flag and audio
 * URL read from the launching intent's extras. The startActivity helper puts only the URL and
 * title into that intent, so the player flag then reads as false and the audio URL as null. Back
 * presses stop the fragment's page before the normal back handling runs.
 */
package com.calravel.pma.feature.main.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calravel.R
import com.calravel.databinding.MainWebActivityBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebActivity : Hilt_WebActivity() {
	private lateinit var webFragment: WebFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (isFinishing) return
		val vb = MainWebActivityBinding.inflate(layoutInflater)
		setContentView(vb.root)

		// An intent without extras fails here with IllegalStateException.
		val extras = intent.extras ?: error("arguments are not set")
		val url = extras.getParcelable<Uri>(URLKEY)
		val title = extras.getString(TITLE)
		val showPlayer = extras.getBoolean(SHOW_PLAYER, false)
		val audioUrl = extras.getString(AUDIO_URL)

		webFragment = vb.content.getFragment<WebFragment>()
		// The arguments must be set here, before the fragment's onViewCreated reads them.
		webFragment.setArguments(title, url?.toString(), showPlayer, audioUrl)

		val actionBar = supportActionBar
		actionBar?.setHomeActionContentDescription(R.string.ab_navigation_back_cd)
	}

	override fun onBackPressed() {
		webFragment.stopLoading()
		super.onBackPressed()
	}

	companion object {
		const val URLKEY = "urlKey"
		const val TITLE = "title"
		const val SHOW_PLAYER = "showPlayer"
		const val AUDIO_URL = "audioUrl"

		@JvmStatic
		fun startActivity(
			activity: Activity, uri: Uri?, title: String?
		) {
			activity.startActivity(
				Intent(activity, WebActivity::class.java).putExtra(URLKEY, uri)
					.putExtra(TITLE, title)
			)
		}
	}
}
