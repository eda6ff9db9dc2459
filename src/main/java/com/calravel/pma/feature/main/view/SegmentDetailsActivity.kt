/*
 * Shows one segment, or a program by id, by placing either an RSS fragment or a web fragment into
 * the content root. Callers launch it through the companion's start functions, which write a
 * segment, title, program id, analytics parent name and HTML-template flag into a Bundle-backed
 * Arguments and turn it into an intent. onCreate reads those arguments back and passes them to the
 * view model's load. It reacts to the showPage, ad and error streams by swapping the fragment,
 * toggling the bottom ad, or toasting and finishing.
 */
package com.calravel.pma.feature.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import com.annimon.stream.Optional
import com.annimon.stream.Stream
import com.calravel.R
import com.calravel.commons.extension.android.content.start
import com.calravel.commons.extension.android.os.delegate
import com.calravel.databinding.MainActivitySegmentDetailsBinding
import com.calravel.model.StationLayouts
import com.calravel.pma.app.navigation.AppNavigator
import com.calravel.pma.feature.main.presenter.SegmentDetailsActivityViewModel
import com.calravel.pma.toPmaIntent
import com.calravel.rbm.data.Bookmark
import com.calravel.rbm.data.Segment
import com.calravel.rbm.data.StationLayout
import com.calravel.rbm.data.Underwriting
import com.calravel.rbm.impl.Converters
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class SegmentDetailsActivity : Hilt_SegmentDetailsActivity() {

	companion object {

		internal val TAG = "SegmentDetailsActivity"

		@JvmStatic
		fun start(context: Context, segment: Segment?) {
			Arguments().apply { this.segment = segment }.start(context)
		}

		@JvmStatic
		fun start(context: Context, segment: Segment, layout: StationLayout) {
			// Only news-feed segments can get true. The flag comes from the first overlay named
			// useHtmlTemplate, resolved against the segment's display method. If that gives
			// nothing, the segment's own display method decides unless it is UNSPECIFIED. If
			// neither applies, the resource default decides. Example: with no overlay and
			// IN_APP_DESCRIPTION, the flag is true, while UNSPECIFIED falls through to
			// R.bool.useNewsWebDetailScreen.
			val useHtmlTemplate = segment.isNewsFeed && run {
				Stream.of(layout.elementOverlays)
					.filter { it.name == "useHtmlTemplate" }
					.findFirst()
					.map { overlay -> overlay.resolve(
							Optional.of(segment.displayMethod)
								.filterNot(Segment.DisplayMethod.UNSPECIFIED::equals)
								.mapToBoolean(Segment.DisplayMethod.IN_APP_DESCRIPTION::equals),
							Segment.DisplayMethod.UNSPECIFIED::equals,
							Converters.DisplayMethodConverter()::deserialize)
					}
					.mapToBoolean(Segment.DisplayMethod.IN_APP_DESCRIPTION::equals)
					.or {
					//Using this display method means use Html template
					Optional.of(segment.displayMethod)
						.filterNot(Segment.DisplayMethod.UNSPECIFIED::equals)
						.mapToBoolean(Segment.DisplayMethod.IN_APP_DESCRIPTION::equals)
				}.orElse(context.resources.getBoolean(R.bool.useNewsWebDetailScreen))
			}

			// A null or empty header title falls back to the segment's title.
			val title = layout.headerTitle.let {
				if (it.isNullOrEmpty()) { segment.title } else { it }
			}

			Arguments().apply {
				this.segment = segment
				this.title = title
				this.parentName = StationLayouts.getNameForAnalytic(layout)
				this.useHtmlTemplate = useHtmlTemplate
			}.start(context)
		}

		/**
		 * This launch carries no segment, only the program id. FLAG_ACTIVITY_CLEAR_TOP finishes
		 * any activities stacked above an existing instance in the task.
		 */
		@JvmStatic
		fun start(context: Context, programId: Int, layout: StationLayout) {
			Arguments().apply {
				this.title = layout.headerTitle
				this.programId = programId
				this.parentName = StationLayouts.getNameForAnalytic(layout)
			}.toIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(context)
		}

		/**
		 * Rebuilds Arguments over the intent extras and throws IllegalStateException when the
		 * activity was started without extras.
		 */
		@JvmStatic
		val SegmentDetailsActivity.arguments: Arguments
			get() = Arguments(intent.extras ?: error("Launched incorrectly"))

		fun buildLauncher(builderAction: Arguments.() -> Unit): Arguments {
			return Arguments().apply(builderAction)
		}

		fun Arguments.start(context: Context) {
			this.toIntent().start(context)
		}
	}

	class Result(val bookmark: Bookmark, val exception: Exception)

	/**
	 * Each property reads and writes the wrapped bundle through a delegate, so setting fields
	 * fills the bundle that toIntent sends. Unset fields read back as null, 0 or false.
	 */
	class Arguments(val bundle: Bundle = Bundle()) {
		var segment: Segment? by bundle.delegate(null)
		var title: String? by bundle.delegate(null)
		var programId: Int by bundle.delegate(0)
		var parentName: String? by bundle.delegate(null)
		var useHtmlTemplate: Boolean by bundle.delegate(false)

		fun toIntent(): Intent = bundle.toPmaIntent(SegmentDetailsActivity::class)
	}

	private val vm by viewModels<SegmentDetailsActivityViewModel>()
	private lateinit var vb: MainActivitySegmentDetailsBinding // view binding
	var mContentRoot: FrameLayout? = null
	var mProgressBar: ProgressBar? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Skips binding, observers and loading entirely when the activity is already finishing
		// after super.onCreate.
		if (isFinishing) return

		vb = MainActivitySegmentDetailsBinding.inflate(layoutInflater)
		setContentView(vb.root)

		mContentRoot = vb.contentRoot
		mProgressBar = vb.progressBar
		navigator = AppNavigator(this, 0)

		// Observers are registered before load so that every value the view model emits for these
		// arguments reaches the UI.
		lifecycle.addObserver(vm)
		vm.showPage.observe(this) { switchContentPage(it) }
		vm.ad.observe(this) { onAd(it) }
		vm.error.observe(this) { onError(it) }
		vm.load(arguments)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// The fragment is removed synchronously before super saves state, so it is not part of the
		// saved state. State loss is allowed because this runs during saving.
		removeContentFragmentBeforeSavingState()
		super.onSaveInstanceState(outState)
	}

	private fun removeContentFragmentBeforeSavingState() {
		supportFragmentManager.findFragmentById(mContentRoot!!.id)
			?.also {
				supportFragmentManager.beginTransaction()
					.remove(it)
					.commitNowAllowingStateLoss()
			}
	}

	@Deprecated("Deprecated in Java")
	override fun onBackPressed() {
		(supportFragmentManager.findFragmentById(mContentRoot!!.id) as? SegmentDetailsFragment)
			?.stopWebViewAudio()
		super.onBackPressed()
	}

	@MainThread
	private fun onAd(ad: Underwriting?) {
		// A null ad hides the whole container and leaves the ad view untouched.
		vb.adContainerView.isVisible = ad != null
		ad?.also {
			vb.underwritingAdView.setUnderwriting(it, "Fixed_Bottom", false)
		}
	}

	@MainThread
	private fun switchContentPage(page: SegmentDetailsActivityViewModel.Page) {
		// Any other page value leaves the current content unchanged.
		when (page) {
			SegmentDetailsActivityViewModel.Page.RSS_FEED_VIEW -> initPageAsRssFeedView()
			SegmentDetailsActivityViewModel.Page.WEB_VIEW -> initPageAsWebView()
			else -> Unit
		}
	}

	@MainThread
	private fun onError(e: Throwable) {
		Toast.makeText(
			this,
			getString(R.string.segment_details_activity_cannot_load_data),
			Toast.LENGTH_SHORT
		).show()
		// Any load error closes the screen after the toast.
		finish()
	}

	private fun initPageAsRssFeedView() {
		supportFragmentManager.beginTransaction()
			.replace(mContentRoot!!.id, SegmentDetailsRssFragment(vm.mSegment, mProgressBar))
			.commit()
	}

	private fun initPageAsWebView() {
		// The progress bar is shown before the web fragment is attached, and that fragment
		// receives the same bar.
		mProgressBar!!.visibility = View.VISIBLE
		supportFragmentManager.beginTransaction().replace(
			mContentRoot!!.id,
			SegmentDetailsFragment(vm.mSegment, mProgressBar, arguments)
		).commit()
	}
}
