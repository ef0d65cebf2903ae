/*
 * Retained component that keeps the application component and a double-checked provider, which
 * builds one retained lifecycle object on first use and then reuses it.
 */
package app.alarm.wiring;

public final class ActivityRetainedBuilder implements
		dagger.hilt.android.components.ActivityRetainedComponent,
		dagger.hilt.internal.GeneratedComponent {
	public final AppComponent appModule;
	public final ActivityRetainedBuilder self = this;
	public final javax.inject.Provider<Object> provider;

	public ActivityRetainedBuilder(AppComponent appModule) {
		this.appModule = appModule;
		this.provider = dagger.internal.DoubleCheck.provider(new ModelProvider());
	}
}
