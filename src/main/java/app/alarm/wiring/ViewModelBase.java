/*
 * Base view model that runs a Single, Observable or Completable on the IO scheduler, delivers
 * results on the Android main thread, and keeps every resulting observer in one
 * CompositeDisposable. Callers pass Kotlin functions for success and error, wrapped as Rx
 * consumers, and all subscriptions are dropped together when the view model is cleared.
 */
package app.alarm.wiring;

import androidx.lifecycle.ViewModel;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class ViewModelBase extends ViewModel {
    /**
     * It is cleared, not disposed, in onCleared, so it keeps accepting subscriptions afterwards.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void subscribe(Single observable, Function1 function1, Function1 function12) {
        // subscribeOn picks where the upstream work runs, while the observeOn applied later moves
        // delivery to the main thread.
        Single newT = observable.subscribeOn(Schedulers.io());
        Scheduler scheduler1 = AndroidSchedulers.mainThread();
        ValueConsumer valueConsumer = new ValueConsumer(function1);
        ValueConsumer valueConsumer1 = new ValueConsumer(function12);
        // The first function handles the success value and the second the error.
        ConsumerSingleObserver disposableLambdaObserver = new ConsumerSingleObserver(valueConsumer, valueConsumer1);
        Objects.requireNonNull(disposableLambdaObserver, "observer is null");
        try {
            Single subscribeOnSubject = newT.observeOn(scheduler1);
            subscribeOnSubject.subscribe(disposableLambdaObserver);
        } catch (NullPointerException exception) {
            throw exception;
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            NullPointerException e = new NullPointerException("subscribeActual failed");
            e.initCause(throwable);
            throw e;
        }
        // The observer is added only after subscribing succeeds, so a failed subscribe leaves
        // nothing in the composite.
        disposables.add(disposableLambdaObserver);
    }

    public final void subscribeObservable(Observable observable, Function1 function1, Function1 function12) {
        Observable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ValueConsumer valueConsumer = new ValueConsumer(function1);
        ValueConsumer valueConsumer1 = new ValueConsumer(function12);
        // Completion runs an empty action and the subscription callback an empty consumer, so only
        // values and errors reach the given functions.
        LambdaObserver consumer = new LambdaObserver(valueConsumer, valueConsumer1, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        disposable.subscribe(consumer);
        disposables.add(consumer);
    }

    public final boolean subscribeMaybe(Completable actionWrapper, Function1 function1, Function0 function02) {
        Completable actionSubjectTest = actionWrapper.subscribeOn(Schedulers.io());
        Scheduler scheduler1 = AndroidSchedulers.mainThread();
        TaskRunnable runnableC = new TaskRunnable(function02, 0);
        // A null error handler falls back to PrintErrorLambda.INSTANCE, so errors still have a
        // handler.
        if (function1 == null) { function1 = PrintErrorLambda.INSTANCE; }
        ValueConsumer valueConsumer1 = new ValueConsumer(function1);
        CallbackCompletableObserver disposableLambdaObserver = new CallbackCompletableObserver(valueConsumer1, runnableC);
        Objects.requireNonNull(disposableLambdaObserver, "observer is null");
        try {
            Completable subscribeOnSubject = actionSubjectTest.observeOn(scheduler1);
            subscribeOnSubject.subscribe(disposableLambdaObserver);
        } catch (NullPointerException exception) {
            throw exception;
        } catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            // Unlike subscribe, the failure is also reported to RxJavaPlugins.onError before being
            // wrapped.
            RxJavaPlugins.onError(throwable);
            NullPointerException e = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            e.initCause(throwable);
            throw e;
        }
        // Returns whatever disposables.add reports for the added observer.
        return disposables.add(disposableLambdaObserver);
    }

    @Override
    public final void onCleared() {
        // Runs when the view model is cleared. It hands every collected subscription to
        // disposables.clear().
        disposables.clear();
    }
}
