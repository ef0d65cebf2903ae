/*
 * Loads reminder records from the repository's DAO, either all of them or only those falling
 * within one calendar day, and hands the results to ReminderListCallbacks. Each load runs the
 * query on the io scheduler and delivers results on the main thread. The field currentObserver
 * keeps the latest subscription so that a new load can dispose the previous one first. When the
 * ViewModel is cleared, every subscription collected in disposables is disposed.
 */
package com.galnenor.prayer_alarm.fragments.reminder.viewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import j$.time.LocalDate;
import j$.time.ZoneId;
import j$.time.format.DateTimeFormatter;
import j$.util.DesugarDate;

import java.util.Date;

import disposables.DisposableSet;

import data.ReminderListCallbacks;
import data.ReminderRepository;

import functions.Callbacks;

import mainthread.MainThreadScheduler;

import observers.CallbackObserver;

import schedulers.SchedulerPool;

import sources.Source;

import storage.ReminderCache;

import time.TimeHelper;

import utils.AppHelper;
import utils.DateUtils;
import utils.Settings;

public final class ViewModelReminderList extends ViewModel {
    public ReminderRepository repository;
    public AppHelper helper;
    public TimeHelper timeHelper;
    public Settings settings;
    public final DisposableSet disposables = new DisposableSet();
    public ReminderCache cache = new ReminderCache();
    /**
     * Null until the first load; afterwards it always refers to the newest observer.
     */
    private CallbackObserver currentObserver;

    public final r_2<Boolean> isLoading = new r_2<>();

    // Loads all reminders, or only those of the given day, and keeps the subscription in disposables
    public final void loadReminders(LocalDate localDate) {
        DisposableSet disposable;

        disposable = disposables;
        ReminderRepository repository = this.repository;

        Source observable;

        if (localDate == null) {
            observable = repository.reminderDao().getAll();
        } else {
            // Start of the range is 00:00:00 of the given day in the system default zone.
            Date start = DesugarDate.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
            // End is built by formatting the day as dd-MM-yyyy, appending 23:59:59 and parsing it
            // back, so the range reaches the last whole second of that day.
            Date end = DateUtils.parse(localDate.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " 23:59:59", "dd-MM-yyyy HH:mm:ss");

            observable = repository.reminderDao().getBetween(start, end);
        }

        if (currentObserver != null) {
            currentObserver.dispose();
        }
        CallbackObserver observer = new CallbackObserver<>(new ReminderListCallbacks(this, 0), Callbacks.onErrorMissing);
        currentObserver = observer;
        // The DAO query runs on the io scheduler and results arrive on the main thread.
        observable
                .subscribeOn(SchedulerPool.io)
                .observeOn(MainThreadScheduler.get())
                .subscribe(observer);
        // Each call adds a new subscription; the previous one is disposed first, so only the
        // latest load keeps emitting.
        disposable.add(observer);
    }

    @Override
    protected void onCleared() {
        // Stops every subscription added by loadReminders before the ViewModel's own cleanup runs.
        disposables.dispose();
        super.onCleared();
    }
}
