package app.alarm.wiring;

/**
 * A single instance implements every injector interface listed. Code that asks for any of them
 * receives this same object and its two stored references.
 */
public final class ServiceComponent implements
	app.alarm.listeners.EditAlarmInjector,
	app.alarm.listeners.MainAppInjector,
	app.alarm.listeners.ListenerServiceInjector,
	app.alarm.listeners.RouterInjector,
	app.prayer.home.ActivityMainInjector,
	app.fragments.FragmentAlarmListInjector,
	app.fragments.FragmentLanguageSelectorInjector,
	app.fragments.FragmentLocationPickerInjector,
	app.fragments.FragmentPrayerTimeInjector,
	app.fragments.FragmentQuiteModeInjector,
	app.fragments.FragmentRingtonePickerInjector,
	app.reminder.ui.PriorityFragment,
	app.reminder.ui.FragmentCategoryPickerInjector,
	app.reminder.ui.FragmentDateTimePickerInjector,
	app.reminder.ui.FragmentHashTagPickerInjector,
	app.reminder.ui.FragmentMotivationPickerInjector,
	app.reminder.ui.FragmentReminderListInjector,
	app.reminder.ui.FragmentRepetitionInjector,
	app.reminder.ui.FragmentComponentEntryPoint,
	app.reminder.ui.ReminderEditFragmentInjector,
	app.reminder.ui.ReminderDetailsComponent,
	app.reminder.ui.DiffDeleteConfirmDialogInjector,
	app.reminder.ui.MarkerComponent,
	app.quietmode.DiffCategoriesInjector,
	app.quietmode.DiffCategoryFilterInjector,
	app.quietmode.DiffHashTagDialogInjector,
	app.quietmode.DiffMotivationFilterInjector,
	app.quietmode.DiffSelectionListInjector,
	app.quietmode.FilterRemindersFragmentInjector,
	app.quietmode.FragmentCalendarInjector,
	app.quietmode.FragmentStatisticsInjector,
	app.quietmode.StatisticsFragmentInjector,
	z8.b_2,
	c9.a_2 {
	public final AppComponent appModule;
	public final ComponentHolder viewModelComponent;

	/**
	 * Stores the application module and the ComponentHolder exactly as given. Neither is checked
	 * for null.
	 */
	public ServiceComponent(AppComponent appModule, ComponentHolder viewModelComponent) {
		this.appModule = appModule;
		this.viewModelComponent = viewModelComponent;
	}
}
