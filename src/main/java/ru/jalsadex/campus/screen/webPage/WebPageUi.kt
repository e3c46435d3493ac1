/*
 * Shows a web page for a WebPageScreen state. WebPage builds a remembered web view state from the
 * state's url, and its Scaffold places a top bar above the page content. The top bar shows the
 * loaded page's title, or an empty string while none is known, and turns a close click into a
 * CloseClicked event sent through state.onEvent. WebPageContent reads that same web view state, so
 * the progress bar and the web view follow one loading state.
 */
package ru.jalsadex.campus.screen.webPage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import com.multiplatform.webview.web.LoadingState
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewState
import com.multiplatform.webview.web.rememberWebViewState
import com.slack.circuit.codegen.annotations.CircuitInject

import ru.jalsadex.campus.ui.component.CloseIconButton

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit's code generation uses this annotation to bind WebPage as the UI for WebPageScreen in
 * AppScope.
 */
@CircuitInject(WebPageScreen::class, AppScope::class)
@Composable
fun WebPage(state: WebPageScreen.State, modifier: Modifier = Modifier) {
    // rememberWebViewState keeps one state across recompositions, but this apply block sits
    // outside the remember, so the settings are set again on each recomposition.
    val webViewState = rememberWebViewState(state.url).apply {
        webSettings.apply {
            isJavaScriptEnabled = true
            androidWebSettings.apply {
                isSafeBrowsingEnabled = false
                domStorageEnabled = true
            }
        }
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            WebPageTopBar(
                title = webViewState.pageTitle ?: "",
                onCloseClick = { state.onEvent(WebPageScreen.Event.CloseClicked) },
            )
        }
    ) { paddingValues ->
        WebPageContent(webViewState, paddingValues)
    }
}

/**
 * The title is held to one line and ends in an ellipsis, so a long page title does not make the
 * bar taller.
 */
@Composable
private fun WebPageTopBar(title: String, onCloseClick: () -> Unit, modifier: Modifier = Modifier) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        modifier = modifier,
        navigationIcon = {
            CloseIconButton(onClick = onCloseClick)
        },
    )
}

@Composable
private fun WebPageContent(state: WebViewState, values: PaddingValues) {
    Column(
        modifier = Modifier.fillMaxSize().padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The progress bar appears only while the page is loading, filled to the Loading progress
        // fraction; in any other state nothing is drawn here.
        when (val loadingState = state.loadingState) {
            is LoadingState.Loading -> LinearProgressIndicator(
                progress = { loadingState.progress },
                modifier = Modifier.fillMaxWidth()
            )

            else -> {}
        }
        // The web view comes after the indicator in the column and fills the rest of the padded
        // area.
        WebView(state = state, modifier = Modifier.fillMaxSize())
    }
}
