/*
 * Turns incoming push messages into notifications and keeps the push token and topic subscriptions
 * up to date. onCreate stores the service as its context and takes NotificationHelper from the
 * application component; it must run before any message callback. onMessageReceived builds a
 * PushNotificationModel either from the data payload or from the notification payload. It then
 * creates a notification builder and finishes the notification in an IO coroutine through
 * LoadNotificationImage. onNewToken saves the token in local preferences and subscribes to two
 * topics.
 */
package com.galnenor.prayer_alarm.services

import android.app.Application
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.handlers.FCMMetaData
import com.galnenor.prayer_alarm.handlers.ImageDetails
import com.galnenor.prayer_alarm.handlers.PushNotificationModel
import dagger.hilt.android.AndroidEntryPoint
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.LoadNotificationImage
import app.alarm.wiring.AppComponent
import app.alarm.wiring.InjectedApplication
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.LocalPreferences
import app.alarm.LogUtil

@AndroidEntryPoint
class ServiceFirebaseMessaging: FirebaseMessagingService(){

    companion object{
        /**
         * Created once, on first use of the companion, from ApplicationPrayerAlarm.appContext, so
         * that context must already be set by then.
         */
        val localPref: LocalPreferences = LocalPreferences(ApplicationPrayerAlarm.appContext as Application)
    }

    @Inject lateinit var notificationHandler: NotificationHelper

    /**
     * Assigned in onCreate, which runs before onMessageReceived reads it.
     */
    private lateinit var mContext : ServiceFirebaseMessaging
    private val tag  = ServiceFirebaseMessaging::class.java.simpleName

    // on-message-received
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogUtil.d(tag,"onMessageReceived => from= ${remoteMessage.from}" +
                " data=${remoteMessage.data}, notification = ${remoteMessage.notification?.body}," +
                " ${remoteMessage.rawData}")

        val handler = notificationHandler
        val context = mContext

        // data payload is parsed as json, otherwise the notification payload is used
        val model: PushNotificationModel
        if (remoteMessage.data.isNotEmpty()) {
            // The data map goes through JSON so that Gson can map its string keys onto
            // PushNotificationModel fields by name; keys with no matching field are ignored.
            val jsonStr = Gson().toJson(remoteMessage.data)
            handler.logger.d("TAG", "parseData: jsonStr = $jsonStr")
            model = Gson().fromJson(jsonStr, PushNotificationModel::class.java)
            handler.logger.d("TAG", "parseData: notifyTitle = ${model.notification_title}")
        } else {
            val title = remoteMessage.notification?.title
            val message = remoteMessage.notification?.body
            // With no image, the null Uri turns into the text "null" here, not an empty string.
            val imageUrl = remoteMessage.notification?.imageUrl.toString()
            // The image URL is stored as JSON in meta_data, so both branches give
            // LoadNotificationImage a model with the same fields filled.
            val metaData = Gson().toJson(FCMMetaData(listOf(ImageDetails(imageUrl, "", ""))))
            model = PushNotificationModel(notification_title = title, notification_message = message, meta_data = metaData)
        }

        // A null title or message becomes an empty string.
        val builder = handler.createNotificationBuilder(context, model.notification_title ?: "", model.notification_message ?: "")
        // The coroutine is not tied to the service lifecycle, and onMessageReceived returns
        // without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            LoadNotificationImage(model, handler, builder)()
        }
    }

    override fun onNewToken(token: String) {
        LogUtil.d(tag,"New FCM TOKEN received")
        localPref.putString2(LocalPrefKeys.fcm_token, token)

        //for all user to subscribe here
        FirebaseMessaging.getInstance().subscribeToTopic("android")
            .addOnCompleteListener { task -> LogUtil.d("ServiceFirebaseMessaging", "subscribeToTopic: android, ${task.isSuccessful}") }

        //for categories
        val message = getResources().getString(R.string.app_name)
        // The topic name is the app_name string resource, so it follows whatever value that
        // resource resolves to on the device.
        FirebaseMessaging.getInstance().subscribeToTopic(message)
            .addOnCompleteListener { task -> LogUtil.d("ServiceFirebaseMessaging", "subscribeToTopic: $message, ${task.isSuccessful}") }
    }


    override fun onCreate() {
        super.onCreate()
        mContext = this
        notificationHandler = ((application as InjectedApplication).generatedComponent() as AppComponent).notificationHelper.get() as NotificationHelper
        LogUtil.d(tag, "Message onCreate")
    }
}
