/*
 * One object that stands for every listed screen's fragment component at once, so each of those
 * screens can be given the same instance. It has no behaviour of its own: it only keeps the
 * application component and the view-model component holder it was built with.
 */
package app.alarm.wiring;

public final class AppComponentImpl implements
	app.fragments.SplashComponent,
	app.fragments.LocationPermissionComponent,
	app.fragments.TimePickerComponent,
	app.fragments.EmojiLoadCallback,
	app.fragments.LoggedFragmentComponent,
	app.fragments.PlainFragmentComponent,
	app.reminder.ui.ReminderPlainComponent,
	app.reminder.ui.ReminderEventComponent,
	app.reminder.ui.ReminderLogComponent,
	app.reminder.ui.ReminderLoggedComponent,
	app.reminder.ui.ReminderSimpleComponent,
	app.reminder.ui.ReminderEditComponent,
	app.reminder.ui.CategoryListComponent,
	app.reminder.ui.FragmentReminderComponent,
	app.reminder.ui.FragmentAddReminderComponent,
	app.reminder.ui.FragmentComponentEntryPoint,
	app.reminder.ui.ReminderDetailsComponent,
	app.reminder.ui.MarkerComponent,
	app.quietmode.QuietModeComponent,
	app.quietmode.AboutUsComponent,
	app.quietmode.LanguageComponent,
	app.quietmode.LocationComponent,
	app.quietmode.QuiteModeManualSetupComponent,
	app.quietmode.QuiteModeSettingComponent,
	app.quietmode.QuiteModeSetupComponent,
	app.quietmode.RingtoneComponent,
	app.quietmode.SettingsHomeComponent,
	dagger.hilt.android.components.FragmentComponent,
	dagger.hilt.internal.GeneratedComponent {
	public final AppComponent appComponent;
	public final ComponentHolder viewModelComponent;

	/**
	 * Both references are kept exactly as passed and, the fields being final, never reassigned;
	 * nothing is checked for null.
	 */
	public AppComponentImpl(AppComponent appModule, ComponentHolder viewModelComponent) {
		this.appComponent = appModule;
		this.viewModelComponent = viewModelComponent;
	}
}
