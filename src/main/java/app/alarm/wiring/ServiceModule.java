package app.alarm.wiring;

/**
 * Service-side entry point that holds only the application module.
 */
public final class ServiceModule implements
	app.services.ServiceEntryPoint,
	app.services.GoogleAPIServiceManager,
	app.services.JobSchedulerManager,
	app.services.LocationListener,
	app.services.PrayerTimeManager,
	c9.a_2 {
	public final AppComponent appModule;
	public ServiceModule(AppComponent appModule) {
		this.appModule = appModule;
	}
}
