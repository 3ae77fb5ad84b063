/*
 * Shows a checkout payment page in a WebView and closes with a result code once navigation reaches
 * the success or failure address. onSetupLayout wires the toolbar, the loading/page ViewFlipper
 * and a WebViewClient. It then posts a delayed load of paymentUrl, as a POST form or a plain GET.
 * The toolbar, the back button and onPageStarted all share the result field, and whichever runs
 * first decides the outcome. The main-thread handler holds the pending load until it runs or
 * onDestroy clears it.
 */
package ru.cynetro.ekonika.presentation.payment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ViewFlipper

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar

import java.net.URLEncoder

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponsePaymentMethod
import ru.cynetro.ekonika.presentation.base.BaseActivity

class PaymentActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which intent() stores the CheckoutResponse and checkoutResponse reads it
         * back.
         */
        private const val INTENT_KEY_CHECKOUT_RESPONSE = "ru.cynetro.ekonika.extras.intent.key.checkout.response"

        /**
         * Prefixes checked by matchesUrl in onPageStarted; starting to load either one ends the
         * activity with RESULT_SUCCESS or RESULT_FAILURE.
         */
        private const val SUCCESS_URL = "https://shop.example/payment/success"
        private const val FAILURE_URL = "https://shop.example/payment/fail"

        /**
         * Form field name put before the URL-encoded payment request, so a request of a=b is sent
         * as the body request=a%3Db.
         */
        private const val POST_REQUEST_DATA_KEY = "request="

        /**
         * Child indexes of viewFlipperPaymentState: 0 is the loading view and 1 is the page view.
         */
        private const val STATE_LOADING = 0
        private const val STATE_DATA = 1

        /**
         * Milliseconds between setup and the first page load.
         */
        const val START_DELAY = 2000L

        /**
         * Custom codes handed to the caller through setResult.
         */
        const val RESULT_SUCCESS = 353
        const val RESULT_FAILURE = 354
        const val RESULT_CANCEL = 355

        fun intent(context: Context, response: CheckoutResponse): Intent {
            return Intent(context, PaymentActivity::class.java).apply {
                putExtra(INTENT_KEY_CHECKOUT_RESPONSE, response)
            }
        }
    }

    override val layout: Int = R.layout.activity_payment

    override fun onSetupLayout() {
        val layoutToolbar = findViewById<Toolbar>(R.id.toolbarPayment)
        layoutToolbar?.setNavigationOnClickListener {
            // Only the first outcome is recorded; later paths still finish but keep the earlier
            // code.
            if (result == null) {
                result = RESULT_CANCEL
                setResult(RESULT_CANCEL)
            }
            finish()
        }

        // Create WebView
        val webViewThemeWrapper =
            ContextThemeWrapper(this, R.style.Theme_AppCompat_Light)
        val webView = WebView(webViewThemeWrapper)
        // Kept in a field so onBackPressed can walk the page history.
        this.webView = webView

        // Add WebView to Container
        val layoutWebViewContainer = findViewById<FrameLayout>(R.id.layoutWebViewContainer)
        layoutWebViewContainer?.addView(webView)

        // Configure ViewFlipper
        val viewFlipperPaymentState = findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
        // Starts on the loading view until the first page finishes or fails.
        viewFlipperPaymentState?.displayedChild = STATE_LOADING

        // Configure Settings
        val settings: WebSettings = webView.settings
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = false
        settings.builtInZoomControls = false
        settings.setSupportZoom(true)
        settings.javaScriptEnabled = true

        // Configure Hardware Acceleration
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Set Web View Client
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load every navigation itself, so onPageStarted sees
            // each URL, including the success and failure ones.
            private fun handleUri(): Boolean {
                return false
            }

            // Matches case-insensitively, and only on a whole path segment: the target followed by
            // ?id=5 or / matches, but the target followed by ful does not, because the next
            // character must be one of / ? #.
            private fun matchesUrl(url: String?, target: String): Boolean {
                val value = url.orEmpty()
                if (!value.startsWith(target, true)) {
                    return false
                }
                return value.length == target.length || value[target.length] in "/?#"
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                return handleUri()
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?
            ): Boolean {
                return handleUri()
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                when {
                    // The success and failure pages keep the loading view shown and set the result
                    // only once. The activity then closes.
                    matchesUrl(url, SUCCESS_URL) -> {
                        if (result == null) {
                            result = RESULT_SUCCESS
                            setResult(RESULT_SUCCESS)
                        }
                        finish()
                    }
                    matchesUrl(url, FAILURE_URL) -> {
                        if (result == null) {
                            result = RESULT_FAILURE
                            setResult(RESULT_FAILURE)
                        }
                        finish()
                    }
                    else -> {
                        // Switch ViewFlipper's displayed child
                        val viewFlipper =
                            findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
                        // Any other page shows the loading view again until it finishes or fails.
                        viewFlipper?.displayedChild = STATE_LOADING

                        // Call super
                        super.onPageStarted(webView, url, favicon)
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Call super
                super.onReceivedError(view, request, error)

                // Switch ViewFlipper's displayed child
                val viewFlipperPaymentState =
                    findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
                // A failed load shows the page view instead of leaving the loading view up.
                viewFlipperPaymentState?.displayedChild = STATE_DATA
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // Call super
                super.onReceivedHttpError(view, request, errorResponse)

                // Switch ViewFlipper's displayed child
                val viewFlipperPaymentState =
                    findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
                viewFlipperPaymentState?.displayedChild = STATE_DATA
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Call super
                super.onReceivedSslError(view, handler, error)

                // Switch ViewFlipper's displayed child
                val viewFlipperPaymentState =
                    findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
                // Same switch as the other error callbacks, made after the default SSL handling.
                viewFlipperPaymentState?.displayedChild = STATE_DATA
            }

            override fun onPageFinished(webView: WebView?, url: String?) {
                // Call super
                super.onPageFinished(webView, url)

                // Switch ViewFlipper's displayed child
                val viewFlipperPaymentState =
                    findViewById<ViewFlipper>(R.id.viewFlipperPaymentState)
                // Every finished load, including an error page, reveals the page view.
                viewFlipperPaymentState?.displayedChild = STATE_DATA
            }
        }

        // Post WebView url or data
        handler.postDelayed({
            // POST is used only when the method is POST and the request text is non-blank; in
            // every other case paymentUrl is loaded with GET.
            if (checkoutResponse?.paymentMethod == CheckoutResponsePaymentMethod.POST &&
                !checkoutResponse?.paymentRequest.isNullOrBlank()
            ) {
                // The form string is sent as its raw bytes as the request body.
                webView.postUrl(
                    checkoutResponse?.paymentUrl ?: "https://www.google.ru/",
                    "$POST_REQUEST_DATA_KEY${URLEncoder.encode(checkoutResponse?.paymentRequest ?: "", Charsets.UTF_8.name())}".toByteArray()
                )
            } else {
                webView.loadUrl(
                    checkoutResponse?.paymentUrl ?: "https://www.google.ru/"
                )
            }
        }, START_DELAY)
    }

    override fun onDestroy() {
        // Drops the pending delayed load so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's history.
        if (webView != null &&
            webView?.canGoBack() == true
        ) {
            webView?.goBack()
            return
        }

        // While the keyboard is shown, the base handling runs and no result is set.
        if (KeyboardVisibilityEvent.isKeyboardVisible(this)) {
            super.onBackPressed()
            return
        }

        // With no history left, back counts as a cancel unless an outcome was already set.
        if (result == null) {
            result = RESULT_CANCEL
            setResult(RESULT_CANCEL)
        }
        finish()
    }

    override fun onObserveLiveData() {
    }

    private val checkoutResponse: CheckoutResponse? by lazy {
        // Read on first use; intent!! throws if there is no intent, and a missing extra gives
        // null, so the fallback address is loaded instead.
        intent!!.getParcelableExtra(
            INTENT_KEY_CHECKOUT_RESPONSE
        )
    }

    private val handler: Handler by lazy {
        // Bound to the main looper so the delayed load runs on the UI thread.
        Handler(Looper.getMainLooper())
    }

    /**
     * Null until an outcome is chosen; it guards against a second setResult.
     */
    private var result: Int? = null
    private var webView: WebView? = null
}
