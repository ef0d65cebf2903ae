/*
 * Service-level component that holds only the application component passed in at construction.
 */
package app.alarm.wiring;

public final class ServiceModule implements
	dagger.hilt.android.components.ServiceComponent,
	dagger.hilt.internal.GeneratedComponent {
	public final AppComponent appModule;
	public ServiceModule(AppComponent appModule) {
		this.appModule = appModule;
	}
}
