/*
 * Runs the Google Play in-app update check for one activity. startAppUpdateFlow subscribes to
 * Play's update-state flow, which is collected only while the activity is at least started.
 * handleAppUpdateResult sends each emitted result to a handler for that state. An available update
 * starts an immediate or a flexible update, download progress is only logged, and a downloaded
 * update asks Play to complete the install. All coroutine work runs in the activity's
 * lifecycleScope, so it stops when the activity is destroyed.
 */
package ru.jalsadex.campus.appUpdate

import androidx.activity.ComponentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import co.touchlab.kermit.Logger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AppUpdateManager(private val activity: ComponentActivity) {
    private val logger = Logger.withTag("AppUpdateManager")

    /**
     * Each call creates a new Play manager and starts a separate collection, so calling it twice
     * runs two subscriptions side by side.
     */
    fun startAppUpdateFlow() {
        logger.d { "Initiating app update flow" }
        // flowWithLifecycle stops collecting below STARTED and restarts when the activity returns.
        // catch comes after onEach, so an exception thrown by a handler is also logged, and it
        // ends the collection.
        AppUpdateManagerFactory.create(activity).requestUpdateFlow()
            .flowWithLifecycle(activity.lifecycle)
            .onEach { appUpdateResult -> handleAppUpdateResult(appUpdateResult) }
            .catch { e -> logger.w { "⚠️ Failed to request app update flow: $e" } }
            .launchIn(activity.lifecycleScope)
    }

    private fun handleAppUpdateResult(appUpdateResult: AppUpdateResult) {
        when (appUpdateResult) {
            AppUpdateResult.NotAvailable -> onAppUpdateNotAvailable()
            is AppUpdateResult.Available -> onAppUpdateAvailable(appUpdateResult)
            is AppUpdateResult.InProgress -> onAppUpdateInProgress(appUpdateResult)
            is AppUpdateResult.Downloaded -> onAppUpdateDownloaded(appUpdateResult)
        }
    }

    private fun onAppUpdateNotAvailable() {
        logger.d { "No app update available" }
    }

    private fun onAppUpdateAvailable(availableUpdateResult: AppUpdateResult.Available) {
        with(availableUpdateResult.updateInfo) {
            logger.d { "App update available: ${availableVersionCode()}" }
            when {
                // Priority 4 or 5 goes immediate when that type is allowed. Priority 3 falls
                // through to flexible if that is allowed, and otherwise no update starts.
                updatePriority() >= HIGH_PRIORITY_UPDATE &&
                        isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                    logger.d { "Starting immediate update" }
                    availableUpdateResult.startImmediateUpdate(activity, REQUEST_CODE_IMMEDIATE_UPDATE)
                }

                isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                    logger.d { "Starting flexible update" }
                    availableUpdateResult.startFlexibleUpdate(activity, REQUEST_CODE_FLEXIBLE_UPDATE)
                }

                else -> {
                    logger.d { "Skipping app update" }
                }
            }
        }
    }

    private fun onAppUpdateInProgress(inProgressUpdateResult: AppUpdateResult.InProgress) {
        with(inProgressUpdateResult.installState) {
            // The total is 0 until the download size is known, and this guard prevents division by
            // zero. For example, 5,000,000 of 20,000,000 bytes logs 25.0.
            if (totalBytesToDownload() > 0) {
                val progress = bytesDownloaded() * 100.0 / totalBytesToDownload()
                logger.d { "Downloading app update in progress: $progress%" }
            }
        }
    }

    private fun onAppUpdateDownloaded(downloadedUpdateResult: AppUpdateResult.Downloaded) {
        logger.d { "App update downloaded" }
        completeAppUpdate(downloadedUpdateResult)
    }

    private fun completeAppUpdate(downloadedUpdateResult: AppUpdateResult.Downloaded) {
        // completeUpdate is a suspend call, so it needs a coroutine. Launching it in
        // lifecycleScope cancels it if the activity is destroyed first.
        activity.lifecycleScope.launch {
            logger.d { "Completing app update" }
            downloadedUpdateResult.completeUpdate()
        }
    }

    companion object {
        /**
         * This threshold is compared with updatePriority() to decide on an immediate update.
         */
        private const val HIGH_PRIORITY_UPDATE = 4
        private const val REQUEST_CODE_IMMEDIATE_UPDATE = 100
        private const val REQUEST_CODE_FLEXIBLE_UPDATE = 101
    }
}
