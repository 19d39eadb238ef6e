/*
 * Two Compose screens, one for the referral form and one for the tutorial. formScreen reads and
 * writes the caller's FormState directly, and reports results either by setting state.error or by
 * calling submit. Validation runs in a coroutine from the composition's scope. overviewScreen
 * reads two TrialTracker flows and formats the remaining trial time.
 */
package app.ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.TrialTracker
import com.telvavo.trackntrail.data.FormState
import com.telvavo.trackntrail.data.ReferralRepository
import kotlinx.coroutines.launch

object FormScreens {
    /**
     * The referral code form. Submit checks the code with the referrals API and hands a valid code
     * and its affiliate id to submit; an empty or unknown code shows an error and the form stays.
     */
    @Composable
    fun formScreen(padding: PaddingValues, state: FormState, submit: (String, String) -> Unit, close: () -> Unit) {
        val scope = rememberCoroutineScope()
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Referral code", style = MaterialTheme.typography.headlineSmall)
            OutlinedTextField(
                value = state.code,
                onValueChange = { state.code = it },
                label = { Text("Referral or affiliate code") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(onClick = {
                val code = state.code.trim()
                if (code.isEmpty()) {
                    state.error = "Enter a code."
                } else scope.launch {
                    // A new repository is created for each tap. Any thrown Exception becomes the
                    // retry error, and return@launch skips both the null check and submit.
                    val affiliateId = try {
                        ReferralRepository().validateReferralCode(code)
                    } catch (e: Exception) {
                        state.error = "The code could not be checked. Try again."
                        return@launch
                    }
                    // A null affiliate id means the code is unknown. Submit receives the trimmed
                    // code and that id.
                    if (affiliateId == null) state.error = "This code is not valid." else submit(code, affiliateId)
                }
            }) { Text("Submit") }
            TextButton(onClick = close) { Text("Close") }
        }
    }

    /**
     * The tutorial tab: what each tab does and how much of the tracking trial is left.
     */
    @Composable
    internal fun overviewScreen(padding: PaddingValues, trialTracker: TrialTracker) {
        // Until each flow emits, trackerIntervalSeconds and 3 days are shown.
        val secondsLeft = trialTracker.secondTracker.collectAsState(trialTracker.trackerIntervalSeconds).value as Long
        val daysLeft = trialTracker.thirdTracker.collectAsState(3).value as Int
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("How it works", style = MaterialTheme.typography.headlineSmall)
            Text("Weather: the hourly and daily forecast for your location or a place you search.")
            Text("Camera: point the camera at the trail; blood spots light up while tracking is on.")
            Text("Map: your markers, and property parcels where you tap.")
            // The seconds are split into minutes and zero-padded seconds. For example, 125 seconds
            // and 3 days give "Trial: 3 days left, 2:05 of tracking left today."
            Text("Trial: %d days left, %d:%02d of tracking left today.".format(daysLeft, secondsLeft / 60, secondsLeft % 60))
        }
    }
}
