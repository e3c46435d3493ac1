// Stand-in for compose-webview-multiplatform (com.multiplatform.webview.web), which the Maven
// registry does not serve: Android's own WebView in an AndroidView, its WebViewClient and
// WebChromeClient feeding the page title and loading progress into WebViewState.
package com.multiplatform.webview.web

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

sealed class LoadingState {
    data object Initializing : LoadingState()

    /** [progress] runs from 0 to 1. */
    data class Loading(val progress: Float) : LoadingState()

    data object Finished : LoadingState()
}

/** Settings only Android's WebView has. */
class AndroidWebSettings {
    var isSafeBrowsingEnabled = true
    var domStorageEnabled = false
}

class WebSettings {
    /**
     * JavaScript is off unless a caller sets this before the WebView is made, unlike
     * compose-webview-multiplatform, whose WebSettings turn it on by default.
     */
    var isJavaScriptEnabled = false
    val androidWebSettings = AndroidWebSettings()
}

/** The page [url] to show, the settings to show it with, and what the WebView reports back. */
class WebViewState(val url: String) {
    val webSettings = WebSettings()
    var pageTitle: String? by mutableStateOf(null)
        internal set
    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)
        internal set
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/** Shows [state]'s page with its settings as they are when the view is made; a new state (another url) gets a new WebView. */
@Composable
fun WebView(state: WebViewState, modifier: Modifier = Modifier) {
    key(state) {
        AndroidView(
            factory = { context ->
                android.webkit.WebView(context).apply {
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
                            state.loadingState = LoadingState.Loading(0f)
                        }

                        override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                            state.loadingState = LoadingState.Finished
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
                            // 100 is followed by onPageFinished, which ends the loading.
                            if (newProgress < 100) state.loadingState = LoadingState.Loading(newProgress / 100f)
                        }

                        override fun onReceivedTitle(view: android.webkit.WebView, title: String?) {
                            state.pageTitle = title
                        }
                    }
                    applySettings(state.webSettings)
                    loadUrl(state.url)
                }
            },
            modifier = modifier,
            onRelease = { it.destroy() },
        )
    }
}

private fun android.webkit.WebView.applySettings(webSettings: WebSettings) {
    settings.javaScriptEnabled = webSettings.isJavaScriptEnabled
    settings.domStorageEnabled = webSettings.androidWebSettings.domStorageEnabled
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        settings.safeBrowsingEnabled = webSettings.androidWebSettings.isSafeBrowsingEnabled
    }
}
