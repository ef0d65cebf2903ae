package app.alarm.wiring;

import androidx.lifecycle.y0_2;

import j$.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import z5.u1_2;

public abstract class ViewModelBase extends y0_2 {
    public final g9.b_2 disposables = new g9.b_2(0);

    /**
     * Subscribes the observer and adds it to disposables, so onCleared can release it with the
     * rest.
     */
    public final void subscribe(m5.b_2 observable, Function1 function1, Function1 function12) {
        m5.b_2 newT = observable.V(x9.e_2.c);
        f9.j_2 scheduler1 = e9.c_2.a();
        ValueConsumer valueConsumer = new ValueConsumer(function1);
        ValueConsumer valueConsumer1 = new ValueConsumer(function12);
        m9.b_2 disposableLambdaObserver = new m9.b_2(valueConsumer, valueConsumer1);
        Objects.requireNonNull(disposableLambdaObserver, "observer is null");
        // A NullPointerException passes through unchanged. Any other throwable goes to u1_2.o0 and
        // is rethrown as a NullPointerException carrying it as cause.
        try {
            r9.c_2 subscribeOnSubject = new r9.c_2(disposableLambdaObserver, scheduler1);
            newT.T(subscribeOnSubject);
        } catch (NullPointerException exception) {
            throw exception;
        } catch (Throwable throwable) {
            u1_2.o0(throwable);
            NullPointerException e = new NullPointerException("subscribeActual failed");
            e.initCause(throwable);
            throw e;
        }
        // The observer is added only after subscribing succeeded, so a failed subscribe adds
        // nothing.
        disposables.a(disposableLambdaObserver);
    }

    public final void subscribeObservable(o9.j_2 observable, Function1 function1, Function1 function12) {
        f9.b_2 disposable = observable.e(x9.e_2.c).a(e9.c_2.a());
        ValueConsumer valueConsumer = new ValueConsumer(function1);
        ValueConsumer valueConsumer1 = new ValueConsumer(function12);
        u9.a_2 consumer = new u9.a_2(valueConsumer, valueConsumer1);
        disposable.b(consumer);
        disposables.a(consumer);
    }

    public final boolean subscribeMaybe(n9.a_2 actionWrapper, Function1 function1, Function0 function02) {
        f5.b_2 actionSubjectTest = actionWrapper.g0(x9.e_2.c);
        f9.j_2 scheduler1 = e9.c_2.a();
        TaskRunnable runnableC = new TaskRunnable(function02, 0);
        // A null function1 is replaced by PrintErrorLambda.INSTANCE, so the observer always gets a
        // non-null handler.
        if (function1 == null) { function1 = PrintErrorLambda.INSTANCE; }
        ValueConsumer valueConsumer1 = new ValueConsumer(function1);
        m9.a_2 disposableLambdaObserver = new m9.a_2(runnableC, valueConsumer1);
        Objects.requireNonNull(disposableLambdaObserver, "observer is null");
        try {
            n9.c_2 subscribeOnSubject = new n9.c_2(disposableLambdaObserver, scheduler1);
            actionSubjectTest.e0(subscribeOnSubject);
        } catch (NullPointerException exception) {
            throw exception;
        } catch (Throwable throwable) {
            u1_2.o0(throwable);
            o3.g_2.A(throwable);
            NullPointerException e = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            e.initCause(throwable);
            throw e;
        }
        // Returns whatever disposables.a reports for the added observer.
        return disposables.a(disposableLambdaObserver);
    }

    @Override
    public final void onCleared() {
        // Runs when the view model is cleared. It hands every collected subscription to
        // disposables.c().
        disposables.c();
    }
}
