/*
 * Decodes each SMS_RECEIVED broadcast into its messages and posts one SmsEvent per message on the
 * default EventBus.
 */
package com.nortano.goxwallet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import com.nortano.goxwallet.models.SmsEvent
import org.greenrobot.eventbus.EventBus

// Registered in the manifest for SMS_RECEIVED: hands every message on to ConfirmActivity.
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Reads the intent's pdus and format extras; a broadcast holding several PDUs, such as a
        // long message in parts, gives several events.
        for (sms in Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            EventBus.getDefault().post(SmsEvent(sms.displayOriginatingAddress, sms.displayMessageBody, sms.emailBody,
                    sms.emailFrom, sms.originatingAddress, sms.messageBody, sms.serviceCenterAddress, sms.timestampMillis))
        }
    }
}
