/*
 * View-model-scoped component that creates 22 SwitchingProviders, one for each view model class,
 * each tied to this component and the application component. It exposes them as a map keyed by
 * fully qualified class name. Callers look a view model up by class name and call get() on its
 * provider to build a fresh instance. The integer given to each provider decides which class it
 * builds, so fields, indexes and map keys must stay aligned.
 */
package app.alarm.wiring;

import dagger.hilt.android.components.ViewModelComponent;

public final class ViewModelComponentImpl implements ViewModelComponent {
    /**
     * Shared with every provider; providers read their dependencies through this reference.
     */
    public final AppComponent singletonCImpl;

    /**
     * Each provider field is created once in the constructor and reused by every map built later.
     * A provider stores no view model, so each get() makes a new one.
     */
    public final SwitchingProvider reminderSearchViewModelProvider;

    public final SwitchingProvider addReminderViewModelProvider;

    public final SwitchingProvider alarmFullScreenViewModelProvider;

    public final SwitchingProvider alarmListViewModelProvider;

    public final SwitchingProvider categoryActionViewModelProvider;

    public final SwitchingProvider dateTimeSelectorViewModelProvider;

    public final SwitchingProvider filterViewModelProvider;

    public final SwitchingProvider hashTagViewModelProvider;

    public final SwitchingProvider homeViewModelProvider;

    public final SwitchingProvider languageViewModelProvider;

    public final SwitchingProvider locationViewModelProvider;

    public final SwitchingProvider mainViewModelProvider;

    public final SwitchingProvider prayerTimeViewModelProvider;

    public final SwitchingProvider quiteModeViewModelProvider;

    public final SwitchingProvider reminderDetailsViewModelProvider;

    public final SwitchingProvider activityReminderViewModelProvider;

    public final SwitchingProvider reminderViewModelProvider;

    public final SwitchingProvider repetitionViewModelProvider;

    public final SwitchingProvider ringtoneViewModelProvider;

    public final SwitchingProvider setAlarmViewModelProvider;

    public final SwitchingProvider settingsViewModelProvider;

    public final SwitchingProvider timePickerSliderViewModelProvider;

    /**
     * Providers receive this before the constructor finishes, which works because they only store
     * the reference until get() is called.
     */
    public ViewModelComponentImpl(
      AppComponent singletonCImpl,
      ActivityRetainedBuilder activityRetainedCBuilder) {
      this.singletonCImpl = singletonCImpl;
      // Each number must equal the case number in SwitchingProvider.get(): 0 here builds
      // ReminderSearchViewModel. A shifted number would give a field a provider of a different
      // class without any error.
      this.reminderSearchViewModelProvider = new SwitchingProvider(singletonCImpl, this, 0);
      this.addReminderViewModelProvider = new SwitchingProvider(singletonCImpl, this, 1);
      this.alarmFullScreenViewModelProvider = new SwitchingProvider(singletonCImpl, this, 2);
      this.alarmListViewModelProvider = new SwitchingProvider(singletonCImpl, this, 3);
      this.categoryActionViewModelProvider = new SwitchingProvider(singletonCImpl, this, 4);
      this.dateTimeSelectorViewModelProvider = new SwitchingProvider(singletonCImpl, this, 5);
      this.filterViewModelProvider = new SwitchingProvider(singletonCImpl, this, 6);
      this.hashTagViewModelProvider = new SwitchingProvider(singletonCImpl, this, 7);
      this.homeViewModelProvider = new SwitchingProvider(singletonCImpl, this, 8);
      this.languageViewModelProvider = new SwitchingProvider(singletonCImpl, this, 9);
      this.locationViewModelProvider = new SwitchingProvider(singletonCImpl, this, 10);
      this.mainViewModelProvider = new SwitchingProvider(singletonCImpl, this, 11);
      this.prayerTimeViewModelProvider = new SwitchingProvider(singletonCImpl, this, 12);
      this.quiteModeViewModelProvider = new SwitchingProvider(singletonCImpl, this, 13);
      this.reminderDetailsViewModelProvider = new SwitchingProvider(singletonCImpl, this, 14);
      // Indexes 15 and 16 both build a class named ViewModelReminder: 15 the activities one and 16
      // the fragments one.
      this.activityReminderViewModelProvider = new SwitchingProvider(singletonCImpl, this, 15);
      this.reminderViewModelProvider = new SwitchingProvider(singletonCImpl, this, 16);
      this.repetitionViewModelProvider = new SwitchingProvider(singletonCImpl, this, 17);
      this.ringtoneViewModelProvider = new SwitchingProvider(singletonCImpl, this, 18);
      this.setAlarmViewModelProvider = new SwitchingProvider(singletonCImpl, this, 19);
      this.settingsViewModelProvider = new SwitchingProvider(singletonCImpl, this, 20);
      this.timePickerSliderViewModelProvider = new SwitchingProvider(singletonCImpl, this, 21);
    }

    /**
     * The provider of each injectable view model, by class name (the keys of
     * ComponentHolder.viewModelFactory()).
     */
    public java.util.Map<String, javax.inject.Provider<Object>> getHiltViewModelMap() {
      // A new HashMap is built on each call, so changing a returned map does not affect later
      // results. The providers inside are the same objects each time.
      java.util.Map<String, javax.inject.Provider<Object>> map = new java.util.HashMap<>();
      // Common prefix for the fragment view models. For example, vm +
      // "alarm.viewModel.ViewModelAlarmList" yields
      // com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList.
      String vm = "com.galnenor.prayer_alarm.fragments.";
      map.put(vm + "reminder.viewModel.ReminderSearchViewModel", reminderSearchViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelAddReminder", addReminderViewModelProvider);
      // The three activity view models live outside the fragments package, so their keys are
      // spelled out in full.
      map.put("com.galnenor.prayer_alarm.activities.viewModel.ViewModelAlarmFullScreen", alarmFullScreenViewModelProvider);
      map.put(vm + "alarm.viewModel.ViewModelAlarmList", alarmListViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelCategoryAction", categoryActionViewModelProvider);
      map.put(vm + "other.viewModel.ViewModelDateTimeSelector", dateTimeSelectorViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelFilter", filterViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelHashTag", hashTagViewModelProvider);
      map.put(vm + "home.viewModel.ViewModelHome", homeViewModelProvider);
      map.put(vm + "settings.viewModel.ViewModelLanguage", languageViewModelProvider);
      map.put(vm + "settings.viewModel.ViewModelLocation", locationViewModelProvider);
      map.put("com.galnenor.prayer_alarm.activities.viewModel.ViewModelMain", mainViewModelProvider);
      map.put(vm + "alarm.viewModel.ViewModelPrayerTime", prayerTimeViewModelProvider);
      map.put(vm + "settings.viewModel.ViewModelQuiteMode", quiteModeViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelReminderDetails", reminderDetailsViewModelProvider);
      // The two ViewModelReminder keys differ only by package. A duplicate key would make put
      // replace the earlier provider.
      map.put("com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder", activityReminderViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelReminder", reminderViewModelProvider);
      map.put(vm + "reminder.viewModel.ViewModelRepetition", repetitionViewModelProvider);
      map.put(vm + "settings.viewModel.ViewModelRingtone", ringtoneViewModelProvider);
      map.put(vm + "alarm.viewModel.ViewModelSetAlarm", setAlarmViewModelProvider);
      map.put(vm + "settings.viewModel.ViewModelSettings", settingsViewModelProvider);
      map.put(vm + "other.viewModel.ViewModelTimePickerSlider", timePickerSliderViewModelProvider);
      // Holds 22 entries, one for each provider field.
      return map;
    }

  }
