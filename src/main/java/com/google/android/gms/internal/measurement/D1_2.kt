package com.google.android.gms.internal.measurement

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.camera.binding.ButtonLabel
import app.camera.binding.EmitDisabledFlag
import app.camera.binding.PollingLambda
import app.feedback.FeedbackButtonContent
import app.feedback.FeedbackPromptContent
import app.feedback.loadFeedback
import app.feedback.requestReview
import app.feedback.runFeedbackGate
import app.settings.FlagHolder
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.SettingsStore
import app.settings.TrialTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import subscriptions.OfferingsCallback

/**
 * The app's feedback prompt, its gate and the in-app review request; the camera tab.
 */
object D1_2 {
    /**
     * The camera tab: blood tracking once the camera is allowed, while the device is subscribed or
     * has free time today. The free time counts down each second of tracking; when it is used up,
     * the days are gone or the trial check failed, the trial prompt replaces the camera.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    internal fun c(padding: PaddingValues, layoutMode: LayoutMode, locationFetcher: LocationFetcher, flagHolder: FlagHolder, onEvent: (Any?) -> Any?) {
        val permission = rememberPermissionState(Manifest.permission.CAMERA)
        if (!permission.status.isGranted) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Button(onClick = { permission.launchPermissionRequest() }) { Text("Request missing camera permission") }
            }
            return
        }
        val tracker = flagHolder as TrialTracker
        val subscribed = tracker.firstTracker.collectAsState(false).value as Boolean
        val secondsLeft = tracker.secondTracker.collectAsState(tracker.trackerIntervalSeconds).value as Long
        val daysLeft = tracker.thirdTracker.collectAsState(3).value as Int
        val usedUp = tracker.fourthTracker.collectAsState(false).value as Boolean
        val error = tracker.errorStateFlow.collectAsState().value
        if (!subscribed && (usedUp || daysLeft <= 0 || error)) {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (error) {
                    Text("The free trial could not be checked.")
                    Button(onClick = { scope.launch { EmitDisabledFlag(tracker)(this) } }) { with(ButtonLabel.tryAgain) { invoke() } }
                } else {
                    Text(if (daysLeft > 0) "Today's 5 free minutes of blood tracking are used up. Free days left: $daysLeft" else "The free trial has ended.")
                }
                Button(onClick = { goPro(context as Activity) }) { with(ButtonLabel.goPro) { invoke() } }
            }
            return
        }
        LaunchedEffect(subscribed) { if (!subscribed) PollingLambda(tracker).poll() }
        Box {
            X1_2.d(padding, layoutMode, locationFetcher, onEvent)
            if (!subscribed) {
                Text("Free tracking left today: %d:%02d".format(secondsLeft / 60, secondsLeft % 60), Modifier.padding(padding).padding(8.dp))
            }
        }
    }

    /**
     * "Go Pro": buys the subscription.
     */
    private fun goPro(activity: Activity) = OfferingsCallback.purchase(activity)

    /**
     * Runs the feedback gate once and, when it opens, asks whether the user enjoys the app: yes
     * asks for a review, not really offers to send feedback by e-mail, and remind me later just
     * closes until the gate opens again. An answer stops the prompt for good.
     */
    @Composable
    fun e(settings: SettingsStore) {
        val visible = remember { mutableStateOf(false) }
        val askFeedback = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        LaunchedEffect(settings) { runFeedbackGate(settings, visible) }
        if (!visible.value) return
        val answer: (suspend () -> Unit) -> Unit = { action ->
            visible.value = false
            scope.launch {
                loadFeedback(settings)
                action()
            }
        }
        if (!askFeedback.value) {
            AlertDialog(
                onDismissRequest = { visible.value = false },
                title = FeedbackPromptContent.ENJOYING_PROMPT,
                confirmButton = {
                    Column {
                        TextButton(onClick = { answer { requestReview(context) } }, content = FeedbackButtonContent.YES_I_AM_BUTTON)
                        TextButton(onClick = { askFeedback.value = true }, content = FeedbackButtonContent.NOT_REALLY_BUTTON)
                        TextButton(onClick = { visible.value = false }, content = FeedbackButtonContent.REMIND_LATER_BUTTON)
                    }
                },
            )
        } else {
            AlertDialog(
                onDismissRequest = { visible.value = false },
                title = FeedbackPromptContent.SEND_FEEDBACK_PROMPT,
                text = FeedbackPromptContent.SHARE_PROMPT,
                confirmButton = {
                    TextButton(onClick = { answer { sendFeedback(context) } }, content = FeedbackButtonContent.YES_BUTTON)
                },
                dismissButton = {
                    TextButton(onClick = { answer {} }, content = FeedbackButtonContent.NO_BUTTON)
                },
            )
        }
    }

    fun f(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Asks Play for the in-app review. Without Play (or outside an activity) it quietly does nothing.
     */
    suspend fun i(context: Context) {
        try {
            val manager = ReviewManagerFactory.create(context)
            val info = manager.requestReviewFlow().await()
            (context as? Activity)?.let { manager.launchReviewFlow(it, info).await() }
        } catch (e: Exception) {
            return
        }
    }

    private fun sendFeedback(context: Context) {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(mail, "Send feedback").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
