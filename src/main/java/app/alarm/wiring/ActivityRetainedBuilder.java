package app.alarm.wiring;

public final class ActivityRetainedBuilder implements
		w8.a_2,
		a9.a_2,
		a9.e_2,
		c9.a_2 {
	public final AppComponent appModule;
	public final ActivityRetainedBuilder self = this;
	public final d9.b_2 provider;

	public ActivityRetainedBuilder(AppComponent appModule) {
		this.appModule = appModule;
		// ModelProvider is passed through d9.a_2.a before it is stored.
		this.provider = d9.a_2.a(new ModelProvider());
	}
}
