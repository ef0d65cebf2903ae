/*
 * Serves as one object for three unrelated jobs, and what the fields mode, payload and holder mean
 * depends on the role it is used in. As a stack trace trimming strategy, mode is the maximum trace
 * length, payload an array of strategies tried in turn and holder the fallback strategy. As an
 * RxJava consumer, mode picks a branch: log a location error, or put a prayer alarm or a reminder
 * into its service's foreground notification with sound and vibration. For colors, inflate reads a
 * gradient or selector XML resource, storing a Shader in payload or a ColorStateList in holder,
 * and updateStateColor keeps mode equal to the color resolved for the current state.
 */
package app.tasks

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.media.AudioManager
import android.os.Build
import android.util.Xml
import androidx.lifecycle.MutableLiveData
import androidx.core.R
import app.tasks.ColorStops as w4_2
import com.galnenor.prayer_alarm.activities.FullScreenAlarmActivity
import com.galnenor.prayer_alarm.activities.FullScreenEventActivity
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import com.galnenor.prayer_alarm.services.ServiceReminderEvent
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy as TraceFilter
import io.reactivex.rxjava3.functions.Consumer as Callback
import androidx.core.content.res.TypedArrayUtils as TypedArrayHelper
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy as TraceSink
import androidx.core.content.res.ColorStateListInflaterCompat
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.alarm.AlarmData
import app.alarm.AlarmPendingIntents
import app.alarm.AppUtils
import app.alarm.AppConfig
import app.alarm.LogUtil
import java.io.IOException
import kotlin.random.Random

/**
 * Implements both interfaces so the same instance can be passed as a trimming strategy or as a
 * subscriber callback. Each role reads only the fields its constructor call filled, and a field
 * holding another type fails with ClassCastException at the cast.
 */
class MultiModeHandler : TraceFilter, Callback<Any> {
    /**
     * Trace length limit, branch selector in accept, or current resolved color, depending on the
     * role; the no-argument constructor leaves it 0, which routes accept to the location-error
     * branch.
     */
    var mode = 0
    /**
     * Filter array, service or view model, or the inflated Shader; it is null for selector colors,
     * and hasStatefulColor tests exactly that.
     */
    var payload: Any? = null
    /**
     * Fallback trimming strategy, live data or starting Intent, or the ColorStateList of a
     * selector.
     */
    var holder: Any? = null

    /**
     * Stores the string as payload with a null holder; the argument order here is payload first,
     * while the primary constructor takes mode first.
     */
    constructor(payload: String, mode: Int) : this(mode, payload, null)

    constructor(mode: Int, payload: Any?, holder: Any?) {
        this.mode = mode
        this.payload = payload
        this.holder = holder
    }

    /**
     * Leaves mode 0 and both references null; the fields are mutable so they can be filled in
     * afterwards.
     */
    constructor()

    /**
     * Returns the trace unchanged when it already fits within mode frames; otherwise the filters
     * from payload are applied until a result fits, and a result that still exceeds mode goes to
     * holder. Example: with mode 10 and a 40-frame trace, if the first filter yields 25 frames and
     * the second 8, the loop stops after the second and the 8 frames are returned without using
     * holder.
     */
    override fun trimStackTrace(content: Array<StackTraceElement>): Array<StackTraceElement> {
        if (content.size <= mode) {
            return content
        }

        // Each filter is tried on the original trace until the result is short enough;
        // whatever is still too long goes to the fallback sink.
        var video = content
        // payload must be an Array of strategies; an empty array leaves the original trace in
        // place and sends it straight to the fallback.
        for (error2 in payload as Array<TraceFilter>) {
            if (video.size <= mode) {
                break
            }
            video = error2.trimStackTrace(content)
        }

        // holder is cast and used only when trimming fell short, so it may be null as long as some
        // filter gets the trace under the limit.
        return if (video.size > mode) (holder as TraceSink).trimStackTrace(video) else video
    }

    /**
     * Consumes a value emitted to this callback; el and the fields must have the types each branch
     * casts them to, and any mode other than 0 or 1 is treated as a reminder.
     */
    override fun accept(el: Any) {
        when (mode) {
            // Mode 0 handles a failed location-history save: the error is logged through the
            // view model's logger and null is posted to the live data.
            0 -> {
                val video = el as Throwable
                val logger = payload as ViewModelLocation
                // message.toString() turns a missing message into the text "null" instead of
                // failing.
                logger.logger.logInfo("Logger-Tag:", video.message.toString())
                (holder as MutableLiveData<Any?>).postValue(null)
            }

            // Mode 1 shows a prayer alarm: payload is the ServicePrayerAlarm, el the PrayerAlarm
            // and holder the Intent that started the service. The alarm is stored on the service
            // first because every later step reads it from there.
            1 -> {
                val service = payload as ServicePrayerAlarm
                val alarm = el as PrayerAlarm
                service.alarm = alarm
                val intent = holder as Intent
                val notificationHandler = service.notificationHandler
                val context = service.mContext

                // Alarm Notification Title and Text
                // determined according to Alarm/Prayer Name
                val alarmTitle = service.alarm!!.alarmTitle
                // The notification title and text use the localized alarm title, while the bundle
                // title set below uses the raw one.
                val alarmNotificationTitle = "Alarm ${AppUtils.localize(alarmTitle, AppConfig.english)}"
                val alarmTitle2 = service.alarm!!.alarmTitle
                val alarmNotificationText = AppUtils.localize(alarmTitle2, AppConfig.english)

                // When the intent carries no alarm bundle, extras stays null and is still passed
                // on to the activity intent and to the stop, dismiss and snooze PendingIntents.
                var extras = intent.getBundleExtra("b_alarm_data")
                if (extras != null) {
                    // Prayer alarms get the "Prayer Alarm" prefix and others plain "Alarm"; for a
                    // prayer alarm titled X the bundle receives "Prayer Alarm X". Writing it into
                    // the bundle before the bundle is attached below lets the activity and every
                    // action intent see the title.
                    val title: String =
                            if (service.alarm!!.isAlarmForPrayer) {
                                "Prayer Alarm ${service.alarm!!.alarmTitle}"
                            } else {
                                "Alarm ${service.alarm!!.alarmTitle}"
                            }
                    val theAlarmTitle = title
                    extras.putString("b_alarm_title", theAlarmTitle)
                }

                // Create Notification for AppService Foreground
                val builder = notificationHandler.createBuilder(
                    context,
                    alarmNotificationTitle,
                    alarmNotificationText
                )
                //Foreground Service Notification
                val activityIntent = Intent(context, FullScreenAlarmActivity::class.java)
                activityIntent.action = "action.notification.none"
                activityIntent.putExtra("b_alarm_data", extras)
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The request code is the sum of a value in 1..99 and one in 101..199, so it lies
                // in 102..298; for example 40 + 150 gives 190. Differing codes keep one alarm's
                // PendingIntent from being updated in place by another's, though equal sums can
                // still occur.
                val requestCode = Random.nextInt(1, 100) + Random.nextInt(
                    101,
                    200
                )
                // The task stack builder adds the activity's declared parent stack behind it; the
                // PendingIntent is immutable and, through FLAG_UPDATE_CURRENT, refreshes the
                // extras of a matching existing one.
                val pendingIntent: PendingIntent = TaskStackBuilder.create(context).run {
                    addNextIntentWithParentStack(activityIntent)
                    getPendingIntent(
                        requestCode,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }

                //Alarm Stop pendingIntent
                val stopPendingIntent = AlarmPendingIntents.getAlarmIntent(
                    context,
                    AlarmData.action_stop,
                    extras
                )
                // Stop and dismiss are both built with the stop action, so dismissing the
                // notification ends the alarm the same way as pressing stop.
                val dismissPendingIntent =
                    AlarmPendingIntents.getAlarmIntent(context, AlarmData.action_stop, extras)
                // Snooze is offered only when the alarm is snoozeable; otherwise null is handed to
                // the notification builder.
                val snoozPendingIntent = if (service.alarm!!.alarmSnoozeAble)
                    AlarmPendingIntents.getAlarmIntent(context, AlarmData.action_snooze, extras) else null

                //Notification
                val result: Notification = notificationHandler.buildAlarmNotification(
                    builder,
                    pendingIntent,
                    stopPendingIntent,
                    dismissPendingIntent,
                    snoozPendingIntent
                )
                // Start Foreground Service with this Notification
                try {
                    // The media-playback service type is passed on API 30 and above; older
                    // versions use the two-argument call.
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= Build.VERSION_CODES.R) { // 30
                        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { //14
                            service.startForeground(
                                service.notificationId,
                                result,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                            )
                        } else if (sdkInt >= Build.VERSION_CODES.Q) {
                            service.startForeground(
                                service.notificationId,
                                result,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                            )
                        } else {
                            service.startForeground(service.notificationId, result)
                        }
                    } else {
                        service.startForeground(service.notificationId, result)
                    }
                    // exceptionRaised records whether the foreground start failed and is reset on
                    // success so an earlier failure does not linger.
                    service.exceptionRaised = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    service.exceptionRaised = true
                    // If the service cannot go foreground, the same notification is posted
                    // directly under tag "exception" and id 0, so a later failure replaces it
                    // rather than adding a second one.
                    val nm = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.notify("exception", 0, result)
                }

                //Set the Alarm Ringtone
                val ringtoneHandler = service.mRingtoneHandler
                val string = service.alarm!!.alarmSoundSrc
                // The alarm's own sound source is loaded before the ringer mode check, so the
                // ringtone is set even when it will not play.
                ringtoneHandler.setSound(string)

                // Play the Ringtone only in normal ringer mode
                val ringerMode = ringtoneHandler.audioManager.ringerMode

                // In silent or vibrate mode no sound is started, but the vibration step below
                // still runs when the alarm enables it.
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    // playing the Alarm Ringtone
                    ringtoneHandler.ringtone?.let { it.isLooping = true }
                    ringtoneHandler.ringtone?.let {
                        // If the ringtone object is already playing, this call stops it instead of
                        // starting it again.
                        if (it.isPlaying) {
                            ringtoneHandler.ringtone?.stop()
                        } else {
                            it.play()
                        }
                    }
                }

                // Reading service.alarm into a local lets the null check and the vibration flag
                // test use one value.
                val currentAlarm = service.alarm
                if (currentAlarm != null && currentAlarm.alarmVibration) {
                    service.mVibrationHandler.vibrate()
                }
            }

            else -> {
                // Any other mode shows a reminder: payload is the ServiceReminderEvent, el the
                // Reminder and holder the starting Intent. The reminder is stored on the service
                // first because the texts below read it from there.
                val eventService = payload as ServiceReminderEvent
                val reminder = el as Reminder
                eventService.reminder = reminder
                val intent = holder as Intent
                val notificationHandler = eventService.notificationHandler
                val context = eventService.mContext

                // Placeholders are swapped for values: "-:-" takes the reminder name and "-#-" its
                // 12-hour time. For a reminder named Meeting at 5:30 PM the text becomes "Your
                // Next Event 'Meeting' will start at '5:30 PM'" before being passed to
                // localizeAmPm.
                val str = "Next Event '-:-'".replace("-:-", eventService.reminder!!.name)
                val alarmNotificationTitle = str
                val template = "Your Next Event '-:-' will start at '-#-'"
                        .replace("-:-", eventService.reminder!!.name)
                val str2 = AppUtils.localizeAmPm(
                        template.replace("-#-", eventService.reminder!!.reminderTimeIn12)
                )
                val alarmNotificationText = str2

                // The reminder bundle is required: it is forced non-null when the stop intent is
                // built below, so an intent without b_reminder_data throws NullPointerException
                // there, after the activity intent already exists.
                val extras = intent.getBundleExtra("b_reminder_data")

                // Create Notification for AppService Foreground
                val builder = notificationHandler.createBuilder(
                        context,
                        alarmNotificationTitle,
                        alarmNotificationText
                )
                //Foreground Service Notification
                val activityIntent = Intent(context, FullScreenEventActivity::class.java)
                activityIntent.action = "action.notification.none"
                activityIntent.putExtra("b_reminder_data", extras)
                // CLEAR_TASK together with NEW_TASK starts the event activity in a fresh task,
                // clearing any activities already in it.
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val requestCode = Random.nextInt(1, 100) + Random.nextInt(
                    101,
                    200
                )
                val sdkInt = Build.VERSION.SDK_INT
                // On API 31 and above the PendingIntent is mutable; below that FLAG_UPDATE_CURRENT
                // replaces the extras of an existing one with the same request code.
                val resultPendingIntent = PendingIntent.getActivity(
                    context,
                    requestCode,
                    activityIntent,
                    if (sdkInt >= 31) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )

                //Alarm Stop pendingIntent
                val stopPendingIntent =
                    AlarmPendingIntents.createReminderPendingIntent(context, extras!!)
                // Stop and dismiss come from the same reminder factory; reminders offer no snooze,
                // so null is passed in that slot below.
                val dismissPendingIntent =
                    AlarmPendingIntents.createReminderPendingIntent(context, extras)

                //Notification
                val result2: Notification = notificationHandler.buildAlarmNotification(
                    builder,
                    resultPendingIntent,
                    stopPendingIntent,
                    dismissPendingIntent,
                    null
                )

                // Start Foreground Service with this Notification
                val notificationId = eventService.notificationId
                // Reminders use the media-playback service type from API 30 on; a failure follows
                // the alarm's fallback, with tag "ex" and the showingError flag.
                try {
                    if (sdkInt >= Build.VERSION_CODES.R) { // 30
                        eventService.startForeground(notificationId, result2, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                    } else {
                        eventService.startForeground(notificationId, result2)
                    }
                    eventService.showingError = false
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    eventService.showingError = true
                    val nm = eventService.getSystemService(Context.NOTIFICATION_SERVICE)
                    val notificationManager = nm as NotificationManager
                    notificationManager.notify("ex", 0, result2)
                }


                //Set the Alarm Ringtone
                val ringtoneHandler = eventService.mRingtoneHandler
                // No sound source is passed, leaving it to the ringtone handler what to load for
                // reminders.
                ringtoneHandler.setSound(null as String?)

                // Play the Ringtone only in normal ringer mode
                val ringerMode = ringtoneHandler.audioManager.ringerMode
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    // playing the Alarm Ringtone
                    ringtoneHandler.ringtone?.let {
                        it.isLooping = true
                    }
                    ringtoneHandler.ringtone?.let {
                        if (it.isPlaying) {
                            ringtoneHandler.ringtone?.stop()
                        } else {
                            it.play()
                        }
                    }
                }


                // Unlike the alarm branch, reminders always vibrate, with no per-item setting and
                // regardless of ringer mode.
                eventService.mVibrationHandler.vibrate()
            }
        }
    }

    /**
     * Returns true only when no Shader was inflated and holder holds a ColorStateList that varies
     * by state; a gradient color is never stateful here.
     */
    fun hasStatefulColor(): Boolean {
        if (payload as Shader? == null) {
            val colorStateList = holder as ColorStateList?
            if (colorStateList != null && colorStateList.isStateful) {
                return true
            }
        }
        return false
    }

    /**
     * Resolves the color for the given state set, falling back to the list's default, stores it in
     * mode and reports whether it changed. Example: a list with black as default and red when
     * pressed, called with the pressed state, moves mode from black to red and returns true; a
     * second call with the same state returns false.
     */
    fun updateStateColor(state: IntArray): Boolean {
        if (hasStatefulColor()) {
            val colorStateList = holder as ColorStateList
            val colorForState = colorStateList.getColorForState(state, colorStateList.defaultColor)
            if (colorForState != mode) {
                mode = colorForState
                return true
            }
        }
        return false
    }

    companion object {

        /**
         * Reads the content of `resource`, returning either a color state list or a [Shader]
         * created by the contained `&lt;gradient&gt;` tag.
         * <h4>Parameters</h4>
         * <dl>
         * <dt>`resources`</dt><dd>the resources containing the XML file and strings</dd>
         * <dt>`resId`</dt><dd>the resource id of the XML file to read</dd>
         * <dt>`theme`</dt><dd>the theme to inflate color and size values from</dd>
         * </dl>
         *
         * @throws IOException if the XML file cannot be read
         * @throws XmlPullParserException if the XML file cannot be parsed
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(resources: Resources, resId: Int, theme: Resources.Theme?): MultiModeHandler {
            // item is reused, first for the gradient's attributes and then for each child item
            // tag, and is recycled after each use.
            var item: TypedArray?
            val parser = resources.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            // Skips leading events such as the XML declaration and whitespace until the first
            // start tag or the end of the document.
            while (parser.next().also { type = it } != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type == XmlPullParser.START_TAG) {
                val name: String = parser.name
                // Only gradient and selector roots are handled and both return, so the throw after
                // this block is reached for any other root tag.
                when (name) {
                    "gradient" -> {
                        val gradientName = parser.name

                        var x0: Float
                        var y0: Float
                        if (gradientName == "gradient") {
                            // Each attribute is read from the styled array only when the tag
                            // carries it by name, so a missing attribute yields 0 or 0.0f.
                            item = TypedArrayHelper.obtainAttributes(
                                    resources,
                                    theme,
                                    attrs,
                                    R.styleable.GradientColor
                            )
                            x0 = if (TypedArrayHelper.hasAttribute(parser, "startX")) item.getFloat(
                                    8,
                                    0.0f
                            ) else 0.0f
                            y0 = if (TypedArrayHelper.hasAttribute(parser, "startY")) item.getFloat(
                                    9,
                                    0.0f
                            ) else 0.0f
                            val x1 =
                                if (TypedArrayHelper.hasAttribute(parser, "endX")) item.getFloat(10, 0.0f) else 0.0f
                            val y1 =
                                if (TypedArrayHelper.hasAttribute(parser, "endY")) item.getFloat(11, 0.0f) else 0.0f
                            val centerX =
                                if (TypedArrayHelper.hasAttribute(parser, "centerX")) item.getFloat(
                                        3,
                                        0.0f
                                ) else 0.0f
                            val centerY =
                                if (TypedArrayHelper.hasAttribute(parser, "centerY")) item.getFloat(
                                        4,
                                        0.0f
                                ) else 0.0f
                            // type2 picks the shader kind below: 1 radial, 2 sweep, anything else,
                            // including a missing type, linear.
                            val type2 = if (TypedArrayHelper.hasAttribute(parser, "type")) item.getInt(2, 0) else 0
                            val startColor =
                                if (TypedArrayHelper.hasAttribute(parser, "startColor")) item.getColor(
                                        0,
                                        0
                                ) else 0
                            // Kept apart because 0 is a valid color value: whether the attribute
                            // is present, not the color read, decides between a two- and a
                            // three-color gradient.
                            val hasCenterColor = TypedArrayHelper.hasAttribute(parser, "centerColor")
                            val centerColor =
                                if (TypedArrayHelper.hasAttribute(parser, "centerColor")) item.getColor(
                                        7,
                                        0
                                ) else 0
                            val endColor =
                                if (TypedArrayHelper.hasAttribute(parser, "endColor")) item.getColor(1, 0) else 0
                            val tileMode =
                                if (TypedArrayHelper.hasAttribute(parser, "tileMode")) item.getInt(6, 0) else 0
                            val gradientRadius =
                                if (TypedArrayHelper.hasAttribute(parser, "gradientRadius")) item.getFloat(
                                        5,
                                        0.0f
                                ) else 0.0f
                            // Recycled before the child loop because item is reassigned for each
                            // child tag.
                            item.recycle()
                            // Child item tags sit one level below the gradient tag.
                            val innerDepth = parser.depth + 1
                            val colors = ArrayList<Int>(20)
                            val offsets = ArrayList<Float>(20)
                            while (true) {
                                val m = parser.next()
                                // 1 is XmlPullParser.END_DOCUMENT, so reading stops at the end of
                                // the file.
                                if (m == 1) {
                                    break
                                }
                                val depth = parser.depth
                                // 3 is END_TAG; an end tag shallower than the children is the
                                // gradient's own closing tag.
                                if (depth < innerDepth && m == 3) {
                                    break
                                }
                                // 2 is START_TAG; only direct children are read, and tags other
                                // than item are skipped.
                                if (m == 2 && depth <= innerDepth) {
                                    if (parser.name == "item") {
                                        item = TypedArrayHelper.obtainAttributes(
                                                resources,
                                                theme,
                                                attrs,
                                                R.styleable.GradientColorItem
                                        )
                                        val hasColor = item.hasValue(0)
                                        val hasOffset = item.hasValue(1)
                                        // Both color and offset are mandatory; a child missing
                                        // either aborts inflation with an XmlPullParserException
                                        // naming the parser position.
                                        if (!hasColor || !hasOffset) {
                                            throw XmlPullParserException(parser.positionDescription + ": <item> tag requires a 'color' attribute and a 'offset' attribute!")
                                        }
                                        val color = item.getColor(0, 0)
                                        val offset = item.getFloat(1, 0.0f)
                                        item.recycle()
                                        colors.add(color)
                                        offsets.add(offset)
                                    }
                                }
                            }
                            // Child items, when present, replace the start, center and end colors
                            // entirely; otherwise a three-color list is used only if centerColor
                            // was given.
                            val niGradient = if (colors.size > 0) {
                               w4_2(colors, offsets)
                            } else {
                                if (hasCenterColor) w4_2(
                                        startColor,
                                        centerColor,
                                        endColor
                                ) else w4_2(startColor, endColor)
                            }
                            val shader = when (type2) {
                                1 -> {
                                    // A radial gradient needs a positive radius; a missing radius
                                    // reads as 0.0f and throws.
                                    if (gradientRadius <= 0.0f) {
                                        throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                                    } else {
                                        RadialGradient(
                                            centerX,
                                            centerY,
                                            gradientRadius,
                                            niGradient.r as IntArray,
                                            niGradient.s as FloatArray,
                                            tileModeOf(tileMode)
                                        )
                                    }

                                }

                                2 -> {
                                    // Sweep gradients ignore tileMode and the start and end
                                    // points.
                                    SweepGradient(
                                            centerX,
                                            centerY,
                                            niGradient.r as IntArray,
                                            niGradient.s as FloatArray
                                    )
                                }

                                else -> {
                                    // Linear gradients use the start and end points and ignore the
                                    // center and radius.
                                    LinearGradient(
                                            x0,
                                            y0,
                                            x1,
                                            y1,
                                            niGradient.r as IntArray,
                                            niGradient.s as FloatArray,
                                            tileModeOf(tileMode)
                                    )
                                }
                            }
                            // Gradients keep mode 0 and no ColorStateList, so hasStatefulColor
                            // returns false for them.
                            return MultiModeHandler(0, shader, null)
                        } else {
                            throw XmlPullParserException(parser.positionDescription + ": invalid gradient color tag " + gradientName)
                        }
                    }

                    "selector" -> {
                        // Selector parsing goes to the compat inflater, which continues from the
                        // current parser position at the root tag.
                        val stateList = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme)
                        // mode starts at the default color, so updateStateColor reports a change
                        // only when a state maps to a different color.
                        return MultiModeHandler(stateList.defaultColor, null, stateList)
                    }
                }
                throw XmlPullParserException(parser.positionDescription + ": unsupported complex color tag $name")
            }
            // Thrown when the document ends before any start tag appears.
            throw XmlPullParserException("No start tag found")
        }

        /**
         * Maps the tileMode attribute integer: 1 REPEAT, 2 MIRROR, anything else, including 0,
         * CLAMP.
         */
        private fun tileModeOf(tileMode: Int): Shader.TileMode = when (tileMode) {
            1 -> Shader.TileMode.REPEAT
            2 -> Shader.TileMode.MIRROR
            else -> Shader.TileMode.CLAMP
        }
    }

}
