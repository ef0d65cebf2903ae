/*
 * Builds view models on demand: each SwitchingProvider holds an index, and get() switches on it to
 * construct one view model class. It then fills that object's fields or setters from providers on
 * the application component, reached through viewModelCImpl.singletonCImpl. Two cases also read
 * singletonCImpl.appModule to pass the application into a constructor. Every call to get() creates
 * a new view model, while dependencies are whatever the component's providers return.
 * ViewModelComponentImpl fixes the pairing of index and class by creating one provider for each
 * index from 0 to 21.
 */
package app.alarm.wiring;

import app.alarm.LogUtil;
import app.alarm.AlarmEventLogger;
import app.alarm.TickerController;
import store.AlarmRepository;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import app.alarm.scheduler.PermissionChecker;
import app.alarm.scheduler.PrayerAlarmScheduler;
import app.alarm.scheduler.QuiteModeScheduler;
import app.alarm.scheduler.RingtoneHandler;
import app.alarm.scheduler.ReminderScheduler;
import app.home.prayer.HomeDependencies;
import app.main.MainDependencies;
import app.prefs.LocalPreferences;
import app.prefs.ReminderPreferencesHolder;
import app.prayer.viewmodel.LocationAdapter;
import app.reminder.callbacks.CategoryRepository;
import app.reminder.callbacks.HashTagRepository;
import app.reminder.callbacks.ReminderRepository;
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelAlarmFullScreen;
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelMain;
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelReminder;
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList;
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelPrayerTime;
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelSetAlarm;
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome;
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector;
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelTimePickerSlider;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelRepetition;
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLanguage;
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation;
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode;
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone;
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelSettings;

public final class SwitchingProvider implements javax.inject.Provider<Object> {
    /**
     * Two references to the application component are kept: get() reads dependencies through
     * viewModelCImpl.singletonCImpl and uses this one only for appModule.
     */
    public final AppComponent singletonCImpl;
    public final ViewModelComponentImpl viewModelCImpl;
    /**
     * Selects the case in get(). Valid values are 0 to 21; anything else throws AssertionError.
     */
    public final int providerIndex;

    public SwitchingProvider(
            final AppComponent singletonCImpl,
            final ViewModelComponentImpl viewModelCImpl,
            final int providerIndex) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.providerIndex = providerIndex;
    }

    @Override
    public final Object get() {
        final AppComponent singletonCImpl = this.singletonCImpl;
        final ViewModelComponentImpl viewModelCImpl = this.viewModelCImpl;
        final int providerIndex = this.providerIndex;
        // Each case builds exactly one class. Adding a view model needs a new case here, plus a
        // provider and map entry in ViewModelComponentImpl with the same index.
        switch (providerIndex) {
            case 0: {
                // Index 0: the reminder repository and logger are assigned after construction, so
                // the view model's constructor cannot use them.
                ReminderSearchViewModel instance = new ReminderSearchViewModel();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.reminderRepo = (ReminderRepository) component.reminderRepository.get();
                instance.logger = (LogUtil) component.logger.get();
                return instance;
            }

            case 1: {
                // Index 1 wires six dependencies. Field names differ from their types
                // (priorityRepo takes the ReminderScheduler, reminderDao the PermissionChecker),
                // so match them by type when changing these lines.
                ViewModelAddReminder instance = new ViewModelAddReminder();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.toaster = (AlarmEventLogger) component.alarmEventLogger.get();
                instance.logger = (LogUtil) component.logger.get();
                instance.repository = (ReminderRepository) component.reminderRepository.get();
                instance.categoryRepo = (CategoryRepository) component.categoryRepository.get();
                instance.priorityRepo = (ReminderScheduler) component.reminderScheduler.get();
                instance.reminderDao = (PermissionChecker) component.permissionChecker.get();
                return instance;
            }

            case 2: {
                // Index 2: the prayer DAO comes from a component method rather than a provider
                // field.
                ViewModelAlarmFullScreen instance = new ViewModelAlarmFullScreen();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                component.alarmEventLogger.get();
                instance.prayerDao = component.getPrayerDao();
                return instance;
            }

            case 3: {
                // Index 3: settings receives the AlarmEventLogger, and dataSource receives the
                // PrayerAlarmScheduler.
                ViewModelAlarmList instance = new ViewModelAlarmList();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.dataSource = (PrayerAlarmScheduler) component.prayerAlarmScheduler.get();
                instance.logger = (LogUtil) component.logger.get();
                instance.settings = (AlarmEventLogger) component.alarmEventLogger.get();
                instance.repository = (AlarmRepository) component.alarmRepository.get();
                return instance;
            }

            case 4: {
                // Index 4 takes the logger, the AlarmEventLogger and both the category and
                // reminder repositories.
                ViewModelCategoryAction instance = new ViewModelCategoryAction();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.toaster = (AlarmEventLogger) component.alarmEventLogger.get();
                instance.categoryRepo = (CategoryRepository) component.categoryRepository.get();
                instance.reminderRepo = (ReminderRepository) component.reminderRepository.get();
                return instance;
            }

            case 5: {
                // Indexes 5, 9 and 17 build their view models with no injected dependencies.
                return new ViewModelDateTimeSelector();
            }

            case 6: {
                // Index 6 needs only the logger and the hashtag repository.
                ViewModelFilter instance = new ViewModelFilter();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.hashTagRepo = (HashTagRepository) component.hashTagRepository.get();
                return instance;
            }

            case 7: {
                ViewModelHashTag instance = new ViewModelHashTag();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.hashTagRepo = (HashTagRepository) component.hashTagRepository.get();
                instance.reminderRepo = (ReminderRepository) component.reminderRepository.get();
                instance.logger = (LogUtil) component.logger.get();
                instance.toaster = (AlarmEventLogger) component.alarmEventLogger.get();
                return instance;
            }

            case 8: {
                // Index 8 takes the most dependencies, six. localPreferences is filled from the
                // component's preferenceStore provider.
                ViewModelHome instance = new ViewModelHome();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.tickerController = (TickerController) component.tickerController.get();
                instance.logger = (LogUtil) component.logger.get();
                instance.homeDependencies = (HomeDependencies) component.homeDependencies.get();
                instance.reminderRepository = (ReminderRepository) component.reminderRepository.get();
                instance.prayerAlarmScheduler = (PrayerAlarmScheduler) component.prayerAlarmScheduler.get();
                instance.localPreferences = (LocalPreferences) component.preferenceStore.get();
                return instance;
            }

            case 9: {
                return new ViewModelLanguage();
            }

            case 10: {
                // Index 10 sets the location adapter and preferences through setters rather than
                // fields, with the adapter taken from prayerViewModelSource.
                ViewModelLocation instance = new ViewModelLocation();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.setLocationAdapter((LocationAdapter) component.prayerViewModelSource.get());
                instance.logger = (LogUtil) component.logger.get();
                instance.setPreferences((LocalPreferences) component.preferenceStore.get());
                return instance;
            }

            case 11: {
                // Index 11: mainDependencies is filled from the reminderAlarmManager provider,
                // cast to MainDependencies.
                ViewModelMain instance = new ViewModelMain();
                AppComponent component = viewModelCImpl.singletonCImpl;
                component.logger.get();
                instance.mainDependencies = (MainDependencies) component.reminderAlarmManager.get();
                return instance;
            }

            case 12: {
                // Index 12: here settings holds the TickerController, unlike index 3 where the
                // same-named field holds the AlarmEventLogger.
                ViewModelPrayerTime instance = new ViewModelPrayerTime();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.dataSource = (PrayerAlarmScheduler) component.prayerAlarmScheduler.get();
                instance.repository = (AlarmRepository) component.alarmRepository.get();
                instance.settings = (TickerController) component.tickerController.get();
                instance.logger = (LogUtil) component.logger.get();
                return instance;
            }

            case 13: {
                // Index 13 mixes fields and a setter; setAlarmScheduler receives the
                // AlarmRepository.
                ViewModelQuiteMode instance = new ViewModelQuiteMode();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.mPref = (ReminderPreferencesHolder) component.reminderPreferences.get();
                instance.quiteModeHandler = (QuiteModeScheduler) component.quiteModeScheduler.get();
                instance.setAlarmScheduler((AlarmRepository) component.alarmRepository.get());
                return instance;
            }

            case 14: {
                // Index 14: settingsRepo receives the ReminderScheduler.
                ViewModelReminderDetails instance = new ViewModelReminderDetails();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.toaster = (AlarmEventLogger) component.alarmEventLogger.get();
                instance.reminderRepo = (ReminderRepository) component.reminderRepository.get();
                instance.categoryRepo = (CategoryRepository) component.categoryRepository.get();
                instance.settingsRepo = (ReminderScheduler) component.reminderScheduler.get();
                return instance;
            }

            case 15: {
                // Index 15 is the ViewModelReminder from the activities package, imported above.
                // Its settings DAO comes from a component method.
                ViewModelReminder instance = new ViewModelReminder();
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.tickerController = (TickerController) component.tickerController.get();
                instance.settingsDao = component.getSettingsDao();
                return instance;
            }

            case 16: {
                // Index 16 is a different class with the same simple name, from the fragments
                // reminder package, so it is written fully qualified.
                com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminder instance = new com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminder();
                viewModelCImpl.singletonCImpl.logger.get();
                return instance;
            }

            case 17: {
                return new ViewModelRepetition();
            }

            case 18: {
                // Index 18 needs the application at construction, obtained from appModule through
                // the Hilt application-context factory. The ringtone handler comes from the
                // scheduleHelper provider.
                ViewModelRingtone instance = new ViewModelRingtone(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.appModule));
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.logger = (LogUtil) component.logger.get();
                instance.setPreferences((LocalPreferences) component.preferenceStore.get());
                instance.mRingtoneHandler = (RingtoneHandler) component.scheduleHelper.get();
                return instance;
            }

            case 19: {
                // Index 19 also takes the application in its constructor. It then gets five
                // fields, plus the PermissionChecker through setListener.
                ViewModelSetAlarm instance = new ViewModelSetAlarm(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.appModule));
                AppComponent component = viewModelCImpl.singletonCImpl;
                instance.ringtoneHandler = (RingtoneHandler) component.scheduleHelper.get();
                instance.useCase = (PrayerAlarmScheduler) component.prayerAlarmScheduler.get();
                instance.repository = (AlarmRepository) component.alarmRepository.get();
                instance.logger = (LogUtil) component.logger.get();
                instance.settings = (AlarmEventLogger) component.alarmEventLogger.get();
                instance.setListener((PermissionChecker) component.permissionChecker.get());
                return instance;
            }

            case 20: {
                ViewModelSettings instance = new ViewModelSettings();
                // Index 20 injects only the ringtone handler, through a setter.
                instance.setRingtoneHandler((RingtoneHandler) viewModelCImpl.singletonCImpl.scheduleHelper.get());
                return instance;
            }

            case 21: {
                ViewModelTimePickerSlider instance = new ViewModelTimePickerSlider();
                viewModelCImpl.singletonCImpl.logger.get();
                return instance;
            }

            // Reached only for an index outside 0 to 21; the error carries that index, for example
            // 22.
            default: throw new AssertionError(providerIndex);
        }
    }
}
