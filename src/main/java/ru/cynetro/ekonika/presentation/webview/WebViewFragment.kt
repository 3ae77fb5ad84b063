/*
 * Shows one URL in a WebView built in code, with a ViewFlipper switching between a loading child
 * and a content child as pages start, finish or fail. The URL, the title and an optional container
 * key arrive as fragment arguments set by the companion invoke, so they are restored when the
 * fragment is recreated. When the page starts a download, it goes to the system DownloadManager
 * once storage permissions are granted. The toolbar back button asks WebViewViewModel to exit the
 * router that matches the container key.
 */
package ru.cynetro.ekonika.presentation.webview

import android.Manifest
import android.app.DownloadManager
import android.content.Context.DOWNLOAD_SERVICE
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.github.florent37.runtimepermission.kotlin.askPermission
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_webview.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString

/**
 * Fixed page addresses on the shop site, all with mobileapp=y in the query, that callers can pass
 * as the url argument of invoke.
 */
const val STATIC_URL_DELIVERY = "https://shop.example/dostavka-i-oplata?mobileapp=y"
const val STATIC_URL_FAQ = "https://shop.example/voprosy-i-otvety?mobileapp=y"
const val STATIC_URL_LOYALTY = "https://shop.example/programma-loyalnosti?mobileapp=y"
const val STATIC_URL_PRIVACY = "https://shop.example/politika-konfidentsialnosti?mobileapp=y"
const val STATIC_URL_RETURN_POLICY = "https://shop.example/kachestvo-i-vozvrat?mobileapp=y"
const val STATIC_URL_SIZES_TABLE = "https://shop.example/sizes-table?mobileapp=y"

class WebViewFragment : BaseFragment() {

    override val layout: Int
        get() = R.layout.fragment_webview

    override val shouldShowBottomNavigationBar = false

    /**
     * Built from the injected Factory through GenericSavedStateViewModelFactory, so
     * webViewViewModelFactory must be injected before vm is first read; in this class that first
     * read happens only when the toolbar back button is tapped.
     */
    private val vm by viewModels<WebViewViewModel> {
        GenericSavedStateViewModelFactory(webViewViewModelFactory, this, null)
    }
    private var webView: WebView? = null
    /**
     * Resolving it needs resources, which need the fragment to be attached, so it is lazy; it is
     * first read in onSetupLayout and is null when the argument is missing.
     */
    private val title by lazy { arguments?.getParcelable<DelegatedString>(ARGUMENT_TITLE)?.getString(resources) }
    /**
     * Falls back to a fixed page when no URL argument was supplied.
     */
    private val url by lazy { arguments?.getString(ARGUMENT_URL) ?: "https://www.google.ru/" }
    /**
     * Null when invoke got no container head, which sends navigateToBack to the full-screen
     * router.
     */
    private val containerHead by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) }

    @Inject
    lateinit var webViewViewModelFactory: WebViewViewModel.Factory

    override fun onObserveLiveData() {

    }

    override fun onSetupLayout() {
        // A new WebView is created and added to the container each time the layout is set up, so
        // every view of this fragment gets its own instance.
        webView = WebView(ContextThemeWrapper(requireContext(), R.style.Theme_AppCompat_Light))

        layoutWebViewFragmentContainer?.addView(webView)
        // STATE_LOADING and STATE_DATA are child indexes, so they must match the order of the
        // flipper's children in the layout.
        viewFlipperWebViewFragment?.displayedChild = STATE_LOADING

        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = false
        webView?.settings?.builtInZoomControls = false
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.javaScriptEnabled = true
        webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView?.webViewClient = object : WebViewClient() {
            // Every navigation inside the WebView, including links kept in place by handleUri,
            // brings back the loading child until onPageFinished or an error callback switches to
            // the content.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewFlipperWebViewFragment?.displayedChild = STATE_LOADING
                super.onPageStarted(view, url, favicon)
            }

            // Older API levels call this String overload and newer ones call the request overload;
            // both defer to handleUri, so links behave the same on every version.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUri()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleUri()
            }

            // Errors also switch to the content child so the loader does not stay up; these
            // callbacks can fire for a page's subresources, so the content may show before the
            // main page finishes.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                viewFlipperWebViewFragment?.displayedChild = STATE_DATA
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                viewFlipperWebViewFragment?.displayedChild = STATE_DATA
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The base implementation cancels the load, so a page with a certificate error
                // does not finish loading.
                super.onReceivedSslError(view, handler, error)
                viewFlipperWebViewFragment?.displayedChild = STATE_DATA
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewFlipperWebViewFragment?.displayedChild = STATE_DATA
            }

            // All navigation stays inside the WebView
            private fun handleUri(): Boolean {
                // Returning false lets the WebView load the URL itself instead of passing it to
                // another app.
                return false
            }
        }

        // Only the URL is used; user agent, content disposition, MIME type and length are ignored,
        // and the block below runs after the storage permissions are granted.
        webView?.setDownloadListener { downloadUrl, _, _, _, _ ->
            askPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) {
                // If the service is unavailable, the download is skipped without any message.
                val downloadManager = requireContext().getSystemService(DOWNLOAD_SERVICE) as DownloadManager?
                if (downloadManager != null) {
                    val request = DownloadManager.Request(Uri.parse(downloadUrl))
                    // The system notification shows while the file downloads and stays after it
                    // completes.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    downloadManager.enqueue(request)
                }
            }
        }

        // Loading starts only after the client and the download listener are set, so the first
        // page's callbacks reach them.
        webView?.loadUrl(url)

        toolbar?.title = title
        toolbar?.setNavigationOnClickListener {
            vm.navigateToBack(containerHead)
        }
    }

    companion object {
        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val STATE_LOADING = 0
        private const val STATE_DATA = 1

        /**
         * Named invoke so callers write WebViewFragment(title, url, head); the values go into the
         * arguments bundle rather than into fields, so they are restored with the fragment.
         */
        operator fun invoke(title: DelegatedString, url: String, containerHead: String? = null): Fragment {
            val args = bundleOf(
                ARGUMENT_TITLE to title,
                ARGUMENT_URL to url,
                ARGUMENT_CONTAINER_HEAD to containerHead
            )
            return WebViewFragment().apply {
                arguments = args
            }
        }
    }
}
