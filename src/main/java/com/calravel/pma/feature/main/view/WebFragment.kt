/*
 * Shows a web page in a WebView, with an options menu for back, forward, refresh and opening the
 * URL in an external browser. Arguments stored by setArguments are read in onViewCreated, which
 * configures the WebView and loads the normalized URL. If requested, it also queues the audio as a
 * Segment for the player. Page start and finish callbacks and menu preparation all call
 * syncMenuItems, so the back and forward items follow the WebView's history. The view binding
 * exists only between onViewCreated and onDestroyView.
 */
package com.calravel.pma.feature.main.view

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.calravel.App
import com.calravel.R
import com.calravel.component.CustomWebViewClient
import com.calravel.databinding.LayoutWebBinding
import com.calravel.pma.app.navigation.NavUtils
import com.calravel.pma.app.navigation.NavigationDatasource
import com.calravel.pma.feature.player.view.PlayerControlHelper
import com.calravel.rbm.data.Segment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebFragment : Hilt_WebFragment(R.layout.layout_web) {

	/**
	 * Helper methods return early while this is null, but the menu handlers assume it is set.
	 */
	private var vb: LayoutWebBinding? = null

	/**
	 * Captured in onPrepareOptionsMenu; until then syncMenuItems changes nothing.
	 */
	private var menuItemBack: MenuItem? = null
	private var menuItemForward: MenuItem? = null
	/**
	 * The normalized starting URL, reused by refresh and open-in-browser.
	 */
	private var url: String? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val defTitle = "Browser"
		// getString with a default also returns "Browser" when the title was stored as null.
		val title = arguments?.getString(ARG_TITLE, defTitle) ?: defTitle
		val showPlayer = arguments?.getBoolean(ARG_SHOW_PLAYER, false) ?: false
		val audioUrl = arguments?.getString(ARG_AUDIO_URL)
		val url = arguments?.getString(ARG_URL)
		val vb = LayoutWebBinding.bind(view).also { this.vb = it }

		val actionBar = this.actionBar!!
		actionBar.title = title
		actionBar.setDisplayHomeAsUpEnabled(true)
		actionBar.setDisplayShowHomeEnabled(false)

		setupWebViewSettings(vb.webView.settings)
		vb.webView.webChromeClient = WebChromeClientWithLocation(requireActivity())
		// History changes as navigation starts and finishes, so both events refresh the back and
		// forward items.
		vb.webView.webViewClient = object : CustomWebViewClient(vb.progressBar) {
			override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
				super.onPageStarted(view, url, favicon)
				syncMenuItems()
			}

			override fun onPageFinished(view: WebView, url: String) {
				super.onPageFinished(view, url)
				syncMenuItems()
			}
		}
		// A segment is queued only when the player is requested and the audio URL is non-empty.
		if (showPlayer) {
			if (!audioUrl.isNullOrEmpty()) {
				val enqueuedSegment = Segment()
				enqueuedSegment.title = title
				enqueuedSegment.audioUrl = audioUrl
				PlayerControlHelper.Enqueuer.setEnqueuedSegment(enqueuedSegment)
			}
		}
		// When fixUrl yields no value, the blank data page is loaded instead.
		this.url = NavUtils.fixUrl(url).orElse(DATA_EMPTY)
		loadUrl(this.url!!)
	}

	internal fun syncMenuItems() {
		// Each early return leaves visibility as it was; a null back item also skips the forward
		// item.
		val vb = vb ?: return
		(menuItemBack ?: return).isVisible = vb.webView.canGoBack()
		(menuItemForward ?: return).isVisible = vb.webView.canGoForward()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		vb = null
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Removes any items already in the menu so only webbrowser_menu's entries appear.
		menu.clear()
		inflater.inflate(R.menu.webbrowser_menu, menu)
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		menu.findItem(R.id.more).setIcon(R.drawable.abc_ic_menu_overflow_material)
		menuItemBack = menu.findItem(R.id.menu_back)
		menuItemForward = menu.findItem(R.id.menu_forward)
		// Pages may finish before the menu exists, so visibility is synced once the items are
		// captured.
		syncMenuItems()
		super.onPrepareOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.menu_back -> {
				vb!!.webView.run {
					if (canGoBack()) {
						goBack()
					}
				}
			}

			R.id.menu_forward -> {
				vb!!.webView.run {
					if (canGoForward()) {
						goForward()
					}
				}
			}

			R.id.menu_update -> {
				// Refresh reloads the stored starting URL, not the page reached by later in-page
				// navigation.
				vb!!.webView.loadUrl(url!!)
			}

			R.id.menu_browser -> startInBrowser(activity, url)
		}
		// Every branch falls through to the superclass result instead of returning true itself.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Replaces the whole arguments bundle.
	 */
	fun setArguments(title: String?, url: String?, showPlayer: Boolean, audioUrl: String?) {
		val args = Bundle()
		args.putString(ARG_TITLE, title)
		args.putString(ARG_URL, url)
		args.putBoolean(ARG_SHOW_PLAYER, showPlayer)
		args.putString(ARG_AUDIO_URL, audioUrl)
		arguments = args
	}

	private fun loadUrl(url: String) {
		val vb = vb ?: return
		vb.progressBar.visibility = View.VISIBLE
		vb.webView.loadUrl(url)
	}

	/**
	 * After stopping, it loads the blank data page and reloads so the WebView shows empty text; it
	 * does nothing once the view is destroyed.
	 */
	internal fun stopLoading() {
		val vb = vb ?: return
		vb.webView.stopLoading()
		vb.webView.loadUrl(DATA_EMPTY)
		vb.webView.reload()
	}

	companion object {
		const val ARG_URL = "url"
		const val ARG_TITLE = "title"
		const val ARG_SHOW_PLAYER = "showPlayer"
		const val ARG_AUDIO_URL = "audioUrl"
		/**
		 * A text/plain data URL with no body, used as the blank page.
		 */
		private const val DATA_EMPTY = "data:text/plain;utf-8,"

		@JvmStatic
		fun startInBrowser(activity: FragmentActivity?, url: String?) {
			// When the datasource returns null for this URL, nothing is opened.
			val navigationOrNull = NavigationDatasource.createBrowserNavigation(url) ?: return
			App.ctx()!!.navigation.router.navigate(navigationOrNull)
		}

		internal fun setupWebViewSettings(settings: WebSettings) {
			settings.allowFileAccess = false
			settings.builtInZoomControls = true
			settings.domStorageEnabled = true
			settings.setGeolocationEnabled(true)
			settings.javaScriptCanOpenWindowsAutomatically = true
			settings.javaScriptEnabled = true
			settings.loadsImagesAutomatically = true
			settings.loadWithOverviewMode = true
			settings.pluginState = WebSettings.PluginState.ON
			settings.useWideViewPort = true
			setMixedContentMode(settings)
		}

		private fun setMixedContentMode(settings: WebSettings) {
			// From API 21 the property is set directly. Below that, the setter is looked up by
			// reflection, and any failure is only logged, leaving the default mode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 21
				settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
			} else {
				try {
					val method = WebSettings::class.java.getMethod(
						"setMixedContentMode", Int::class.javaPrimitiveType
					)
					method.invoke(settings, WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

					Log.i("WebSettings",
						"Successfully set MIXED_CONTENT_COMPATIBILITY_MODE"
					)
				} catch (e: Exception) {
					Log.e("WebSettings", "Error calling setMixedContentMode: " + e.message, e)
				}
			}
		}
	}
}
