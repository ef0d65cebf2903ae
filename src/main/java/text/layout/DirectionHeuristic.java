/*
 * Gives subclasses the context, analytics, status handler, settings, log sink, lifecycle and
 * stores held by one delegate object, and decides whether text reads right to left. The accessors
 * read fields of the delegate as a ComponentRegistry, while isRtl reads the same delegate as a
 * TextDirectionDetector. When that delegate is null, or the detector answers anything but 0 or 1,
 * isRtl falls back to the subclass's defaultIsRtl.
 */
package text.layout;

import android.content.Context;

import app.config.ClientSettings;
import app.config.ComponentLifecycle;
import app.config.ComponentRegistry;
import app.config.ContextAccess;
import app.config.LogSink;
import app.config.ResourceStore;
import app.config.ServiceStore;
import app.config.SettingsHolder;

import d2.StatusHandler;

import f5.CursorUtil;

import l3.Analytics;

public abstract class DirectionHeuristic implements ContextAccess {
	public final Object delegate;

	public DirectionHeuristic(Object delegate) {
		this.delegate = delegate;
	}

	/**
	 * Passes the registry to CursorUtil.checkNotNull before storing it as the delegate.
	 */
	public DirectionHeuristic(ComponentRegistry componentRegistry) {
		CursorUtil.checkNotNull(componentRegistry);
		delegate = componentRegistry;
	}

	@Override
	public final Context getContext() {
		return ((ComponentRegistry)delegate).context;
	}

	@Override
	public final Analytics getAnalytics() {
		return ((ComponentRegistry)delegate).analytics;
	}

	@Override
	public final StatusHandler getStatusHandler() {
		return ((ComponentRegistry)delegate).statusHandler;
	}

	public final ClientSettings getClientSettings() {
		ClientSettings clientSettings = ((ComponentRegistry)delegate).clientSettings;
		// Client settings and the resource store go through requireNonNull, the lifecycle and
		// service store through requireInitialized; context, analytics, status handler, settings
		// and log sink are returned unchecked.
		ComponentRegistry.requireNonNull(clientSettings);
		return clientSettings;
	}

	public final SettingsHolder getSettings() {
		return ((ComponentRegistry)delegate).settingsHolder;
	}

	@Override
	public final ComponentLifecycle getComponentLifecycle() {
		ComponentLifecycle lifecycle = ((ComponentRegistry)delegate).lifecycle;
		ComponentRegistry.requireInitialized(lifecycle);
		return lifecycle;
	}

	public final LogSink getLogSink() {
		return ((ComponentRegistry)delegate).logSink;
	}

	@Override
	public final ServiceStore getServiceStore() {
		ServiceStore serviceStore = ((ComponentRegistry)delegate).serviceStore;
		ComponentRegistry.requireInitialized(serviceStore);
		return serviceStore;
	}

	public final ResourceStore getResourceStore() {
		ResourceStore resourceStore = ((ComponentRegistry)delegate).resourceStore;
		ComponentRegistry.requireNonNull(resourceStore);
		return resourceStore;
	}

	public void shutdown() {
		// The lifecycle is checked as in getComponentLifecycle before its shutdown is called.
		ComponentLifecycle lifecycle = ((ComponentRegistry)delegate).lifecycle;
		ComponentRegistry.requireInitialized(lifecycle);
		lifecycle.shutdown();
	}

	public abstract boolean defaultIsRtl();

	/**
	 * Checks whether the first {@code len} characters of {@code str} are most plausibly RTL,
	 * falling back to {@link #defaultIsRtl()} when the detector has no answer.
	 */
	public final boolean isRtl(CharSequence str, int len) {
		// Requires 0 <= len <= str.length(); for example "abc" with len 5 gives 3 - 5 = -2 and
		// throws.
		if (str == null || 0 > len || str.length() - len < 0) {
			throw new IllegalArgumentException();
		}
		TextDirectionDetector algorithm = (TextDirectionDetector) delegate;
		if (algorithm == null) {
			return defaultIsRtl();
		}
		// A detector result of 0 means right to left and 1 means left to right; every other value
		// uses defaultIsRtl.
		switch (algorithm.detect(str, len)) {
			case 0:
				return true;
			case 1:
				return false;
			default:
				return defaultIsRtl();
		}
	}
}
