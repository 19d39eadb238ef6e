package com.telvavo.trackntrail.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * What the referral form shows: the code typed so far and the last check's error, if any.
 */
class FormState {
    var code by mutableStateOf("")
    var error by mutableStateOf<String?>(null)
}
