/*
 * Activity-level component built from the application component and the retained component,
 * implementing several entry-point interfaces alongside the activity component contract. Its
 * viewModelFactory returns the fixed set of injectable view model class names, paired with a
 * builder that is handed both components so it can create those view models.
 */
package app.alarm.wiring;

public final class ComponentHolder implements
    app.permission.handler.AlarmEntryPoint,
    app.permission.handler.EventEntryPoint,
    app.permission.handler.MainEntryPoint,
    app.permission.handler.SettingsEntryPoint,
    app.permission.handler.SplashEntryPoint,
    app.permission.handler.WebViewEntryPoint,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.internal.GeneratedComponent {

    public final ComponentHolder self = this;
    public final AppComponent appComponent;
    public final ActivityRetainedBuilder dataModule;

    /**
     * dataModule is the retained component whose double-checked provider supplies the retained
     * lifecycle object.
     */
    public ComponentHolder(AppComponent appModule, ActivityRetainedBuilder dataModule) {
        this.appComponent = appModule;
        this.dataModule = dataModule;
    }

  // Pairs the class names of the injectable view models with the providers for them.
  public final kotlin.Pair<java.util.Set<String>, ViewModelCBuilder> viewModelFactory() {
    // The set is built from six leading names plus an array of sixteen more, 22 in all; two
    // entries end in ViewModelReminder but sit in different packages, so they are distinct keys.
    java.util.Set<String> keys = ViewModelFactory.setOf(
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder",
      "com.galnenor.prayer_alarm.activities.viewModel.ViewModelAlarmFullScreen",
      "com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction",
      "com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector",
      new String[]{"com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag",
      "com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome",
      "com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLanguage",
      "com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation",
      "com.galnenor.prayer_alarm.activities.viewModel.ViewModelMain",
      "com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelPrayerTime",
      "com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails",
      "com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminder",
      "com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelRepetition",
      "com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone",
      "com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm",
      "com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelSettings",
      "com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider"}
    );
    // The builder gets both components by field assignment rather than through its constructor, so
    // it is complete only once the next two lines have run.
    ViewModelCBuilder factory = new ViewModelCBuilder();
    factory.appComponent = appComponent;
    factory.retainedComponent = dataModule;
    // Each call makes a fresh builder and rebuilds the key set.
    return new kotlin.Pair<>(keys, factory);
  }
}
