/*
 * Immutable holder for the display text, sound and action URIs, notification channel, priority and
 * style of one alarm.
 */
package app.prayer.model;

import style.AlarmStyle;
import style.DefaultAlarmStyle;

public final class AlarmConfig {
    public final String title;
    public final String subtitle;
    public final String soundUri;
    public final String body;
    public final AlarmStyle style;
    public final String actionLabel;
    public final String actionUri;
    public final String channelId;
    public final int priority;

    /**
     * The style parameter must be a DefaultAlarmStyle or a subtype, though the field is typed as
     * AlarmStyle. All values are stored as given, with no null or range checks.
     */
    public AlarmConfig(String title, String subtitle, String soundUri, String body, DefaultAlarmStyle style, String actionLabel, String actionUri, String channelId, int priority) {
        this.title = title;
        this.subtitle = subtitle;
        this.soundUri = soundUri;
        this.body = body;
        this.style = style;
        this.actionLabel = actionLabel;
        this.actionUri = actionUri;
        this.channelId = channelId;
        this.priority = priority;
    }
}
