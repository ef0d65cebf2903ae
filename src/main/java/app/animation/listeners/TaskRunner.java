/*
 * Runs one of many unrelated small jobs on whichever thread executes it. The integer kind picks
 * the job, and the job works on two untyped objects, target and arg, which each branch casts to
 * the types it expects. The constructors only record these three values and all behaviour sits in
 * run(), which handles kinds 0 to 28 explicitly and sends every other value to the default branch.
 * Most branches read and write fields of the cast objects, often under their locks, so a runner
 * built with objects of the wrong types fails with ClassCastException only when it runs. The jobs
 * cover popup and activity callbacks, request queues, connection and sign-in results, measurement
 * start-up and consent, and task continuations.
 */
package app.animation.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.measurement.u7_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.w9_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.animation.listeners.i_2;
import app.animation.listeners.o_2;
import x3.c4_2;
import x3.e4_2;
import x3.t3_2;
import x3.z3_2;

/**
 * Immutable once built: a constructor sets the three final fields and nothing reassigns them, so
 * the same instance can be posted more than once, as kind 13 does with itself.
 */
public final class TaskRunner implements Runnable {
   /**
    * Selects the branch in run(). The two Object fields mean different things for each value, so
    * kind and the objects passed in must be chosen together.
    */
   public final int kind;
   /**
    * For most kinds this is the object whose state the job changes, but kind 1 writes into arg
    * instead and kind 24 keeps its Runnable here.
    */
   public final Object target;
   /**
    * Second operand; kind 24 keeps its service here, and kind 2 keeps the Application it
    * unregisters from.
    */
   public final Object arg;

   /**
    * Takes kind first, then target, then arg. The other constructor takes the same values with
    * kind last and arg first, so the argument order decides which field each object lands in.
    */
   public TaskRunner(int kind, Object target, Object arg) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   /**
    * Kind 0. First calls j(menu) on the callback held by the menu in target.s, if there is one.
    * The popup in arg is then stored into target.J only while target.x is a View attached to a
    * window: at once when popup.b() is true, otherwise only after popup.d(0, 0, false, false) when
    * popup.f is set. With b() false and f null, J keeps its old value, and target.L is cleared in
    * every case.
    */
   private void applyPendingUpdate() {
      l.o_2 menu = ((o_2) target).s;
      if (menu != null) {
         l.m_2 callback = menu.e;
         if (callback != null) {
            callback.j(menu);
         }
      }
      View view = (View) ((o_2) target).x;
      // getWindowToken returns null while the view is not attached to a window, which skips the
      // popup step entirely but still reaches the reset of L below.
      if (view != null && view.getWindowToken() != null) {
         l.y_2 popup = (i_2) arg;
         if (!popup.b()) {
            if (popup.f != null) {
               popup.d(0, 0, false, false);
               ((o_2) target).J = (i_2) arg;
            }
         } else {
            ((o_2) target).J = (i_2) arg;
         }
      }
      ((o_2) target).L = null;
   }

   /**
    * Kind 1: copies the target reference into arg.q, so here arg is the object that changes,
    * unlike most kinds.
    */
   private void setFieldValue() {
      ((d0.j_2) arg).q = target;
   }

   /**
    * Kind 2: arg must be the Application that the callbacks object in target was registered with.
    */
   private void unregisterCallbacks() {
      ((Application) arg).unregisterActivityLifecycleCallbacks((d0.j_2) target);
   }

   /**
    * Kind 3: calls the reflectively looked-up stop method on arg with target as the activity. It
    * prefers the three-argument variant in d, which also gets a reason string, and falls back to
    * the two-argument one in e.
    */
   private void invokeStopActivity() {
      try {
         // A null here means the lookup produced no three-argument method, and e is used instead.
         Method performStop = d0.k_2.d;
         if (performStop != null) {
            performStop.invoke(arg, target, Boolean.FALSE, "AppCompat recreation");
         } else {
            d0.k_2.e.invoke(arg, target, Boolean.FALSE);
         }
      } catch (RuntimeException exception) {
         // Only a RuntimeException of exactly that class whose message starts with "Unable to
         // stop" is rethrown. Subclasses and other messages are caught here and dropped without
         // logging.
         if (exception.getClass() == RuntimeException.class && exception.getMessage() != null
               && exception.getMessage().startsWith("Unable to stop")) {
            throw exception;
         }
      } catch (Throwable exception) {
         Log.e("ActivityRecreator", "Exception while invoking performStopActivity", exception);
      }
   }

   /**
    * Kind 4: the getClass call throws NullPointerException itself when target is null, before the
    * throw below is reached.
    */
   private void failNull() {
      ((v1.o_2) target).getClass();
      // always fails with a NullPointerException
      throw null;
   }

   /**
    * Kind 6: hands the request in arg to target.r.put, which declares InterruptedException and so
    * may wait.
    */
   private void enqueueRequest() {
      try {
         ((n2.c_2) target).r.put((n2.p_2) arg);
      } catch (InterruptedException exception) {
         // Catching InterruptedException clears the thread's interrupt status, so it is set again
         // for the executing thread to see. The request is not retried.
         Thread.currentThread().interrupt();
      }
   }

   /**
    * Chosen when kind is the last argument. Here arg comes before target, the reverse of the
    * kind-first constructor, and swapping them makes run() cast the wrong object.
    */
   public TaskRunner(Object arg, Object target, int kind) {
      this.kind = kind;
      this.arg = arg;
      this.target = target;
   }

   /**
    * Fixes kind at 24 and stores the service in arg and the task in target, the layout that case
    * 24 casts back from.
    */
   public TaskRunner(t3_2 service, Runnable task) {
      this.kind = 24;
      this.arg = service;
      this.target = task;
   }

   /**
    * Kind 7: every change to the connection in arg happens inside its monitor, so it is ordered
    * with other code that locks the same object. A null binder reports code 0 with "Null service
    * connection". If the w4_2 constructor rejects the binder with RemoteException, code 0 is
    * reported with that message and q is left untouched.
    */
   private final void onServiceConnected() {
      d3.n_2 connection = (d3.n_2) arg;
      IBinder binder = (IBinder) target;
      synchronized (connection) {
         if (binder != null) {
            try {
               connection.s = new w4_2(binder);
            } catch (RemoteException exception) {
               connection.a(0, exception.getMessage());
               return;
            }
            // s is assigned before q becomes 2 and before the follow-up task is queued, so that
            // task finds the wrapped binder already set.
            connection.q = 2;
            // The follow-up runs on the executor connection.v.b, not inline under the lock.
            connection.v.b.execute(new d3.l_2(connection, 0));
            return;
         }
         connection.a(0, "Null service connection");
      }
   }

   /**
    * Kind 8: the id is read from the request in target, but the request that fails is the one
    * found under that id in connection.u.
    */
   private final void timeOutRequest() {
      d3.n_2 connection = (d3.n_2) arg;
      int requestId = ((d3.p_2) target).a;
      synchronized (connection) {
         d3.p_2 request = (d3.p_2) connection.u.get(requestId);
         // No entry means the request was already removed from u, so a late timeout does nothing.
         if (request != null) {
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            connection.u.remove(requestId);
            // The entry is removed before the request is failed and c() runs, so a second timeout
            // for the same id, taken under the same lock, finds nothing.
            request.a(new d3.q_2("Timed out waiting for response", null));
            connection.c();
         }
      }
   }

   /**
    * Kind 9: reports the connection result in arg to the listener in target. It first looks up the
    * listener's client in target.v.j, keyed by target.s, and returns without doing anything when
    * none is registered.
    */
   private final void handleConnectionResult() {
      g3.v_2 listener = (g3.v_2) target;
      g3.t_2 apiClient = (g3.t_2) ((g3.e_2) listener.v).j.get((g3.a_2) listener.s);
      if (apiClient == null) {
         return;
      }
      e3.b_2 result = (e3.b_2) arg;
      e3.b_2 failure;
      // Code 0 sets q, the flag that kind 11 checks before it calls r.d itself. When r.e() is
      // true, the call below uses the accessor t and scopes u that kind 11 saved, so whichever of
      // the two kinds runs second makes that call.
      if (result.r == 0) {
         listener.q = true;
         if (((f3.c_2) listener.r).e()) {
            if (listener.q) {
               h3.k_2 accountAccessor = (h3.k_2) listener.t;
               if (accountAccessor != null) {
                  ((f3.c_2) listener.r).d(accountAccessor, (Set) listener.u);
               }
            }
            return;
         }
         // When r.e() is false, d is called with a null accessor and the set returned by r.a(). A
         // SecurityException from it is logged, passed to r.c, and turned into a failure with code
         // 10.
         try {
            f3.c_2 client = (f3.c_2) listener.r;
            client.d(null, client.a());
            return;
         } catch (SecurityException exception) {
            Log.e("GoogleApiManager", "Failed to get service from broker. ", exception);
            ((f3.c_2) listener.r).c("Failed to get service from broker.");
            failure = new e3.b_2(10);
         }
      } else {
         // Any non-zero result is passed on unchanged, so code 4 reaches apiClient.o as code 4,
         // while the SecurityException path above always reports 10.
         failure = result;
      }
      // Reached only on failure, because both successful code-0 paths return earlier.
      apiClient.o(failure, null);
   }

   /**
    * Kind 11: handles the sign-in response in arg for the coordinator in target. The outer code in
    * response.r and the inner code in the resolve response must both be 0 before an account
    * accessor is built; any other code goes to the listener's e method. coordinator.h.b() runs at
    * the end on every path, since nothing here returns early.
    */
   private final void handleSignInResult() {
      g3.d0_2 coordinator = (g3.d0_2) target;
      z3.i_2 response = (z3.i_2) arg;
      j3.c_2 ignoredBuilder = g3.d0_2.j;
      e3.b_2 result = response.r;
      if (result.r == 0) {
         h3.y_2 resolveResponse = response.s;
         f5.b_2.l(resolveResponse);
         result = resolveResponse.s;
         if (result.r == 0) {
            g3.v_2 listener = coordinator.i;
            IBinder binder = resolveResponse.r;
            h3.k_2 accountAccessor;
            if (binder == null) {
               accountAccessor = null;
            } else {
               int ignoredStub = h3.a_2.c;
               // queryLocalInterface returns an implementation in this process when one was
               // attached for the descriptor. Otherwise the binder is wrapped in a proxy for the
               // same descriptor.
               IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
               accountAccessor = local instanceof h3.k_2 ? (h3.k_2) local
                     : new h3.s0_2(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
            }
            listener.getClass();
            Set scopes;
            // Needs both the accessor and coordinator.f. If either is missing, a wtf is logged and
            // the listener fails with code 4.
            if (accountAccessor != null && (scopes = coordinator.f) != null) {
               // Saved on the listener so that kind 9 can use them if the connection finishes
               // later. r.d is called now only when kind 9 has already set q.
               listener.t = accountAccessor;
               listener.u = scopes;
               if (listener.q) {
                  ((f3.c_2) listener.r).d(accountAccessor, scopes);
               }
            } else {
               Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
               listener.e(new e3.b_2(4));
            }
         } else {
            // The inner failure is logged with its string form and a fresh exception for the stack
            // trace, then passed to the listener like an outer failure.
            String description = String.valueOf(result);
            Exception trace = new Exception();
            Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), trace);
            coordinator.i.e(result);
         }
      } else {
         coordinator.i.e(result);
      }
      coordinator.h.b();
   }

   /**
    * Kind 28: the listener in target.t is read and called while holding target.s, the same lock
    * the default branch uses. A null listener means the result in arg is not delivered.
    */
   private final void notifyOnComplete() {
      synchronized (((b4.r_2) target).s) {
         b4.f_2 listener = (b4.f_2) ((b4.r_2) target).t;
         if (listener != null) {
            listener.onComplete((b4.l_2) arg);
         }
      }
   }

   // Runs the task selected by kind.
   @Override
   public final void run() {
      int kind = this.kind;
      // Always false; cases 17 and 18 use it as the false operand of their conditionals.
      boolean defaultFlag = false;
      switch (kind) {
         case 0:
            applyPendingUpdate();
            return;
         case 1:
            setFieldValue();
            return;
         case 2:
            unregisterCallbacks();
            return;
         case 3:
            invokeStopActivity();
            return;
         case 4:
            failNull();
            return;
         // Kind 5: target.a() runs in the finally block, so it is called even when the Runnable in
         // arg throws, and the exception still propagates afterwards.
         case 5:
            try {
               ((Runnable) arg).run();
            } finally {
               ((v1.h0_2) target).a();
            }
            return;
         case 6:
            enqueueRequest();
            return;
         case 7:
            onServiceConnected();
            return;
         case 8:
            timeOutRequest();
            return;
         case 9:
            handleConnectionResult();
            return;
         // Kind 10: passes notifier.b to the listener only when it is non-null. With null data the
         // listener is only dereferenced, so a null listener still throws NullPointerException.
         case 10: {
            g3.k_2 notifier = (g3.k_2) arg;
            g3.j_2 listener = (g3.j_2) target;
            Object data = notifier.b;
            if (data == null) {
               listener.getClass();
            } else {
               // The listener must also be a t3.g_2. Any RuntimeException from a(data), including
               // a failed cast, is rethrown after the listener is dereferenced once more.
               try {
                  ((t3.g_2) listener).a(data);
               } catch (RuntimeException exception) {
                  listener.getClass();
                  throw exception;
               }
            }
            return;
         }
         case 11:
            handleSignInResult();
            return;
         // Kind 12 does nothing unless target.r is set. It then picks one response to the
         // connection result in arg.b, checked in this order: launching its PendingIntent, the u.g
         // path, an updating dialog for code 18, or reporting the failure.
         case 12:
            if (((g3.p_2) target).r) {
               e3.b_2 connectionResult = ((g3.g0_2) arg).b;
               // A non-zero code with a PendingIntent starts the resolution activity. Code 0 or a
               // missing intent falls to the checks below; for example, code 4 with no intent goes
               // to u.a.
               if (connectionResult.r != 0 && connectionResult.s != null) {
                  LifecycleCallback callback = (g3.p_2) target;
                  g3.h_2 fragment = callback.q;
                  Activity activity = callback.a();
                  PendingIntent resolution = connectionResult.s;
                  f5.b_2.l(resolution);
                  int clientId = ((g3.g0_2) arg).a;
                  int ignoredField = GoogleApiActivity.r;
                  // The extras carry the pending intent, the id of the failing client from arg.a,
                  // and notify_manager set to false. The result returns to the fragment with
                  // request code 1.
                  Intent intent = new Intent(activity, GoogleApiActivity.class);
                  intent.putExtra("pending_intent", resolution);
                  intent.putExtra("failing_client_id", clientId);
                  intent.putExtra("notify_manager", false);
                  fragment.startActivityForResult(intent, 1);
               } else {
                  g3.p_2 helper = (g3.p_2) target;
                  Activity activity = helper.a();
                  int errorCode = connectionResult.r;
                  // A non-null result from u.a for this code selects the u.g path, which receives
                  // the activity, the fragment, the code and target itself.
                  if (helper.u.a(errorCode, activity, null) != null) {
                     g3.p_2 errorHelper = (g3.p_2) target;
                     Activity errorActivity = errorHelper.a();
                     g3.h_2 fragment = errorHelper.q;
                     int code = connectionResult.r;
                     g3.p_2 cancelListener = (g3.p_2) target;
                     errorHelper.u.g(errorActivity, fragment, code, cancelListener);
                  } else if (connectionResult.r == 18) {
                     g3.p_2 updateHelper = (g3.p_2) target;
                     e3.e_2 availability = updateHelper.u;
                     Activity updateActivity = updateHelper.a();
                     availability.getClass();
                     ProgressBar bar = new ProgressBar(updateActivity, null, android.R.attr.progressBarStyleLarge);
                     bar.setIndeterminate(true);
                     bar.setVisibility(0);
                     AlertDialog.Builder builder = new AlertDialog.Builder(updateActivity);
                     builder.setView(bar);
                     builder.setMessage(h3.t_2.b(updateActivity, 18));
                     builder.setPositiveButton("", null);
                     AlertDialog dialog = builder.create();
                     e3.e_2.e(updateActivity, dialog, "GooglePlayServicesUpdatingDialog", updateHelper);
                     g3.p_2 receiverHelper = (g3.p_2) target;
                     Context applicationContext = receiverHelper.a().getApplicationContext();
                     // Built from this runner and the dialog. The receiver keeps it, and the check
                     // further down may call its n() directly.
                     w4_2 dismissCallback = new w4_2(this, dialog);
                     receiverHelper.u.getClass();
                     IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                     filter.addDataScheme("package");
                     g3.x_2 receiver = new g3.x_2(dismissCallback);
                     int ignoredVersion = d0.i_2.b;
                     int sdk = Build.VERSION.SDK_INT;
                     // From API level 33 the registerReceiver overload that takes a flags value is
                     // used; earlier levels use the two-argument form.
                     if (sdk >= 33) {
                        applicationContext.registerReceiver(receiver, filter, sdk >= 33 ? 2 : 0);
                     } else {
                        applicationContext.registerReceiver(receiver, filter);
                     }
                     receiver.a = applicationContext;
                     // When e3.h_2.b returns false for the context, the callback's n() and
                     // receiver.a() run at once, without waiting for a broadcast.
                     if (!e3.h_2.b(applicationContext)) {
                        dismissCallback.n();
                        receiver.a();
                     }
                  } else {
                     // Every other case clears target.s and reports the result, with the client id
                     // from arg.a, to target.w.g.
                     g3.p_2 failureHelper = (g3.p_2) target;
                     int clientId = ((g3.g0_2) arg).a;
                     failureHelper.s.set(null);
                     failureHelper.w.g(connectionResult, clientId);
                  }
               }
            }
            return;
         // Kind 13: after arg.zzd(), if d2.p_2.c() is true the runner re-posts itself through
         // arg.zzl().q, and it keeps doing so on each run while that holds. Otherwise it reads
         // target.c and sets it to 0, then calls target.c() only if the old value was non-zero, so
         // that call already sees c as 0.
         case 13: {
            ((x3.v1_2) arg).zzd();
            if (d2.p_2.c()) {
               ((x3.v1_2) arg).zzl().q(this);
            } else {
               boolean wasScheduled = ((x3.l_2) target).c != 0L;
               ((x3.l_2) target).c = 0L;
               if (wasScheduled) {
                  ((x3.l_2) target).c();
               }
            }
            return;
         }
         // Kind 14 starts measurement on the target in two phases. The first phase builds and
         // stores the remaining components and initializes B, x and M, each guarded so it runs
         // once. The second phase uses arg's g parameters to set up the trigger receiver, consent
         // defaults, TCF listening, first-open time and app id bookkeeping, and it ends by marking
         // F in the prefs.
         case 14: {
            x3.l1_2 measurementApp = (x3.l1_2) target;
            x3.b2_2 initConfig = (x3.b2_2) arg;
            x3.g1_2 worker = measurementApp.z;
            x3.l1_2.d(worker);
            worker.h();
            x3.n_2 earlyComponent = new x3.n_2(measurementApp);
            earlyComponent.j();
            measurementApp.L = earlyComponent;
            long initialValue = initConfig.f;
            x3.h0_2 appMetadata = new x3.h0_2(measurementApp);
            appMetadata.E = 0L;
            appMetadata.F = null;
            // The metadata component takes its x value from the start-up configuration in arg.f,
            // with E at 0 and F null before p() runs.
            appMetadata.x = initialValue;
            appMetadata.p();
            measurementApp.M = appMetadata;
            x3.g0_2 localStore = new x3.g0_2(measurementApp);
            localStore.p();
            measurementApp.J = localStore;
            x3.u2_2 serviceClient = new x3.u2_2(measurementApp);
            serviceClient.p();
            measurementApp.K = serviceClient;
            z3_2 utils = measurementApp.B;
            // B, x and M each follow the same pattern: throw if r is already set, run the init
            // method, count the component in the owner's shared W counter, then set r. A second
            // kind-14 run on the same target therefore throws at this first check.
            if (utils.r) {
               throw new IllegalStateException("Can't initialize twice");
            }
            utils.Z();
            ((x3.l1_2) utils.q).W.incrementAndGet();
            utils.r = true;
            x3.u0_2 prefs = measurementApp.x;
            if (prefs.r) {
               throw new IllegalStateException("Can't initialize twice");
            }
            prefs.o();
            ((x3.l1_2) prefs.q).W.incrementAndGet();
            prefs.r = true;
            x3.h0_2 metadata = measurementApp.M;
            if (metadata.r) {
               throw new IllegalStateException("Can't initialize twice");
            }
            metadata.u();
            ((x3.l1_2) metadata.q).W.incrementAndGet();
            metadata.r = true;
            x3.k0_2 logger = measurementApp.y;
            x3.l1_2.d(logger);
            Long version = 97001L;
            x3.m0_2 infoLog = logger.B;
            infoLog.a(version, "App measurement initialized, version");
            x3.l1_2.d(logger);
            infoLog.c("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
            String appId = appMetadata.r();
            // The debug hints are logged only when measurementApp.r is empty, and j0 decides which
            // of the two hints applies to the app id.
            if (TextUtils.isEmpty(measurementApp.r)) {
               String message;
               if (utils.j0(appId, measurementApp.w.s)) {
                  x3.l1_2.d(logger);
                  message = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";
               } else {
                  x3.l1_2.d(logger);
                  message = "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                        + appId;
               }
               infoLog.c(message);
            }
            x3.l1_2.d(logger);
            logger.C.c("Debug-level message logging enabled");
            // U is compared with the number of W increments. For example, U of 5 with only 4
            // increments logs "Not all components initialized" with both counts, but start-up
            // continues and N is still set.
            int expected = measurementApp.U;
            AtomicInteger initialized = measurementApp.W;
            if (expected != initialized.get()) {
               x3.l1_2.d(logger);
               Integer expectedCount = measurementApp.U;
               Integer actualCount = initialized.get();
               logger.v.b(expectedCount, "Not all components initialized", actualCount);
            }
            measurementApp.N = true;
            x3.l1_2 instance = (x3.l1_2) target;
            com.google.android.gms.internal.measurement.d1_2 initParams = ((x3.b2_2) arg).g;
            x3.g1_2 instanceWorker = instance.z;
            x3.l1_2.d(instanceWorker);
            instanceWorker.h();
            w9_2.a();
            // Phase two. The trigger broadcast receiver is registered only when flag A0 is on and
            // utils.o0() returns 1.
            x3.d0_2 triggersFlag = x3.u_2.A0;
            x3.e_2 settings = instance.w;
            boolean triggersEnabled = settings.t(null, triggersFlag);
            z3_2 instanceUtils = instance.B;
            if (triggersEnabled) {
               x3.l1_2.c(instanceUtils);
               instanceUtils.h();
               if (instanceUtils.o0() == 1L) {
                  instanceUtils.h();
                  IntentFilter filter = new IntentFilter();
                  filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                  x3.l1_2 owner = (x3.l1_2) instanceUtils.q;
                  g.e0_2 receiver = new g.e0_2(owner, 1, 0);
                  Context context = instanceUtils.zza();
                  Object ignoredLock = e0.f_2.a;
                  // The helper depends on the API level: e0.e_2 from 33, e0.d_2 from 26, and the
                  // plain Context call below that, each with a null permission and handler.
                  int sdk = Build.VERSION.SDK_INT;
                  if (sdk >= 33) {
                     e0.e_2.a(context, receiver, filter, null, null, 2);
                  } else if (sdk >= 26) {
                     e0.d_2.a(context, receiver, filter, null, null, 2);
                  } else {
                     context.registerReceiver(receiver, filter, null, null);
                  }
                  instanceUtils.zzj().C.c("Registered app receiver");
               }
            }
            x3.u0_2 instancePrefs = instance.x;
            x3.l1_2.c(instancePrefs);
            // The consent already stored in the prefs. It is used unchanged unless one of the
            // default sources below produces a replacement.
            x3.y1_2 storedConsent = instancePrefs.t();
            u7_2.a();
            x3.d0_2 consentFlag = x3.u_2.Q0;
            // Flag Q0 chooses how the manifest defaults are read: as tri-state values from
            // settings.p in this branch, or as nullable Booleans from settings.r in the else
            // branch. Both branches then apply the same precedence.
            boolean consentStatusEnabled = settings.t(null, consentFlag);
            x3.x1_2 analyticsStorage = x3.x1_2.ANALYTICS_STORAGE;
            x3.w1_2 uninitialized = x3.w1_2.UNINITIALIZED;
            long initTime = instance.X;
            x3.d2_2 frontend = instance.F;
            int storedSource = storedConsent.b;
            x3.y1_2 consent;
            x3.y1_2 cleared;
            if (consentStatusEnabled) {
               x3.w1_2 adStorage = settings.p("google_analytics_default_allow_ad_storage", false);
               x3.w1_2 analyticsStorageStatus = settings.p("google_analytics_default_allow_analytics_storage", false);
               // Manifest defaults win when at least one is set and prefs.m(-10) accepts source
               // -10; the resulting consent carries source -10.
               if ((adStorage != uninitialized || analyticsStorageStatus != uninitialized) && instancePrefs.m(-10)) {
                  EnumMap map = new EnumMap<>(x3.x1_2.class);
                  map.put(x3.x1_2.AD_STORAGE, adStorage);
                  map.put(analyticsStorage, analyticsStorageStatus);
                  consent = new x3.y1_2(map, -10);
               } else if (TextUtils.isEmpty(instance.j().s())
                     || storedSource != 0 && storedSource != 30 && storedSource != 10 && storedSource != 30
                     && storedSource != 30 && storedSource != 40) {
                  // Yields a bundle consent only when there is no GMP app id, initParams carries a
                  // bundle, prefs.m(30) accepts source 30 and the parsed consent's s() is true.
                  // Otherwise consent stays null and the stored consent is used; for example, an
                  // app id plus stored source 20 lands here and keeps the stored consent.
                  Bundle bundle;
                  if (!TextUtils.isEmpty(instance.j().s()) || initParams == null || (bundle = initParams.w) == null
                        || !instancePrefs.m(30) || !(consent = x3.y1_2.e(30, bundle)).s()) {
                     consent = null;
                  }
               } else {
                  // Reached with a GMP app id and a stored source of 0, 10, 30 or 40. The frontend
                  // gets an empty consent at source -10, and consent becomes null, so the consent
                  // read earlier is used below.
                  x3.l1_2.b(frontend);
                  cleared = new x3.y1_2(null, null, -10);
                  frontend.C(cleared, initTime, false);
                  consent = null;
               }
            } else {
               Boolean adStorageDefault = settings.r("google_analytics_default_allow_ad_storage");
               Boolean analyticsStorageDefault = settings.r("google_analytics_default_allow_analytics_storage");
               if ((adStorageDefault != null || analyticsStorageDefault != null) && instancePrefs.m(-10)) {
                  // Same precedence as the tri-state branch; an unset Boolean counts as absent.
                  consent = new x3.y1_2(adStorageDefault, analyticsStorageDefault, -10);
               } else if (TextUtils.isEmpty(instance.j().s())
                     || storedSource != 0 && storedSource != 30 && storedSource != 10 && storedSource != 30
                     && storedSource != 30 && storedSource != 40) {
                  Bundle bundle;
                  if (!TextUtils.isEmpty(instance.j().s()) || initParams == null || (bundle = initParams.w) == null
                        || !instancePrefs.m(30) || !(consent = x3.y1_2.e(30, bundle)).s()) {
                     consent = null;
                  }
               } else {
                  x3.l1_2.b(frontend);
                  cleared = new x3.y1_2(null, null, -10);
                  frontend.C(cleared, initTime, false);
                  consent = null;
               }
            }
            // A new consent is passed to C together with flag T0. Either way, B then receives the
            // consent that is in effect.
            if (consent != null) {
               x3.l1_2.b(frontend);
               frontend.C(consent, initTime, settings.t(null, x3.u_2.T0));
            } else {
               consent = storedConsent;
            }
            x3.l1_2.b(frontend);
            frontend.B(consent);
            instancePrefs.h();
            // Source of the stored DMA settings, parsed from the "dma_consent_settings"
            // preference. A missing preference is passed to m_2.c as null.
            int dmaSource = x3.m_2.c(instancePrefs.r().getString("dma_consent_settings", null)).a;
            u7_2.a();
            boolean dmaStatusEnabled = settings.t(null, consentFlag);
            x3.k0_2 instanceLogger = instance.y;
            // The labeled block lets a manifest ad-user-data default skip every later DMA step.
            // The personalization default is only logged here, never applied.
            dmaDefaults: {
               if (dmaStatusEnabled) {
                  x3.w1_2 personalization = settings.p("google_analytics_default_allow_ad_personalization_signals", true);
                  if (personalization != uninitialized) {
                     x3.l1_2.d(instanceLogger);
                     instanceLogger.D.a(personalization, "Default ad personalization consent from Manifest");
                  }
                  x3.w1_2 adUserData = settings.p("google_analytics_default_allow_ad_user_data", true);
                  // Applied at source -10 only when y1_2.h(-10, dmaSource) is true for the stored
                  // source.
                  if (adUserData != uninitialized && x3.y1_2.h(-10, dmaSource)) {
                     x3.l1_2.b(frontend);
                     EnumMap map = new EnumMap<>(x3.x1_2.class);
                     map.put(x3.x1_2.AD_USER_DATA, adUserData);
                     frontend.A(new x3.m_2(map, -10, null, null), settings.t(null, x3.u_2.T0));
                     break dmaDefaults;
                  }
               } else {
                  Boolean adUserDataDefault = settings.r("google_analytics_default_allow_ad_user_data");
                  if (adUserDataDefault != null && x3.y1_2.h(-10, dmaSource)) {
                     x3.l1_2.b(frontend);
                     frontend.A(new x3.m_2(adUserDataDefault, -10, null, null), settings.t(null, x3.u_2.T0));
                     break dmaDefaults;
                  }
               }
               // With a GMP app id and a stored source of 0 or 30, empty DMA settings at source
               // -10 are passed to A.
               if (!TextUtils.isEmpty(instance.j().s()) && (dmaSource == 0 || dmaSource == 30)) {
                  x3.l1_2.b(frontend);
                  frontend.A(new x3.m_2((Boolean) null, -10, (Boolean) null, (String) null), settings.t(null, x3.u_2.T0));
               } else {
                  bundleDma: {
                     // Without a GMP app id, the start-up bundle may supply DMA settings at source
                     // 30 when y1_2.h(30, dmaSource) allows it.
                     if (TextUtils.isEmpty(instance.j().s()) && initParams != null) {
                        Bundle bundle = initParams.w;
                        if (bundle != null && x3.y1_2.h(30, dmaSource)) {
                           x3.m_2 dmaSettings = x3.m_2.b(30, bundle);
                           Iterator iterator = dmaSettings.e.values().iterator();
                           // apply only when at least one value is set
                           do {
                              if (!iterator.hasNext()) {
                                 break bundleDma;
                              }
                           } while ((x3.w1_2) iterator.next() == x3.w1_2.UNINITIALIZED);
                           x3.l1_2.b(frontend);
                           frontend.A(dmaSettings, settings.t(null, x3.u_2.T0));
                        }
                     }
                  }
                  // Runs after the bundle block whether or not that block applied anything.
                  // allow_personalized_ads is set only when the prefs value D is still unset and
                  // the bundle yields a non-null Boolean.
                  if (TextUtils.isEmpty(instance.j().s()) && initParams != null) {
                     Bundle bundle = initParams.w;
                     if (bundle != null && instancePrefs.D.e() == null) {
                        Boolean personalizedAds = x3.m_2.a(bundle);
                        if (personalizedAds != null) {
                           x3.l1_2.b(frontend);
                           String value = personalizedAds.toString();
                           frontend.z(initParams.u, "allow_personalized_ads", value, false);
                        }
                     }
                  }
               }
            }
            Boolean tcfEnabled = settings.r("google_analytics_tcf_data_enabled");
            // A missing google_analytics_tcf_data_enabled setting counts as enabled.
            if (tcfEnabled == null || tcfEnabled) {
               x3.l1_2.d(instanceLogger);
               instanceLogger.C.c("TCF client enabled.");
               x3.l1_2.b(frontend);
               frontend.h();
               frontend.zzj().C.c("Register tcfPrefChangeListener.");
               // The listener objects are created only once per frontend, but the registration
               // below runs on every pass through here.
               if (frontend.I == null) {
                  x3.l1_2 frontendOwner = (x3.l1_2) frontend.q;
                  frontend.J = new x3.h2_2(frontend, frontendOwner, 1);
                  frontend.I = new h5_2(frontend, 1);
               }
               frontend.f().q().registerOnSharedPreferenceChangeListener(frontend.I);
               x3.l1_2.b(frontend);
               frontend.K();
            }
            x3.x0_2 firstOpen = instancePrefs.w;
            // A zero first-open time means none is stored yet, so the start time X is persisted.
            if (firstOpen.a() == 0L) {
               x3.l1_2.d(instanceLogger);
               Long firstOpenTime = initTime;
               instanceLogger.D.a(firstOpenTime, "Persisting first open");
               firstOpen.b(initTime);
            }
            x3.l1_2.b(frontend);
            x3.m1_2 frontendState = frontend.F;
            // When both c() and d() are true, the N value in the prefs is cleared.
            if (frontendState.c() && frontendState.d()) {
               x3.u0_2 statePrefs = frontendState.a.x;
               x3.l1_2.c(statePrefs);
               statePrefs.N.f(null);
            }
            setup: {
               // When f() is false, no app id bookkeeping runs. If e() is true, missing
               // permissions and components are logged as warnings before the final upload
               // message.
               if (!instance.f()) {
                  if (instance.e()) {
                     x3.l1_2.c(instanceUtils);
                     if (!instanceUtils.k0("android.permission.INTERNET")) {
                        x3.l1_2.d(instanceLogger);
                        instanceLogger.v.c("App is missing INTERNET permission");
                     }
                     if (!instanceUtils.k0("android.permission.ACCESS_NETWORK_STATE")) {
                        x3.l1_2.d(instanceLogger);
                        instanceLogger.v.c("App is missing ACCESS_NETWORK_STATE permission");
                     }
                     Context appContext = instance.q;
                     // The receiver and service checks are skipped when m3.b_2.a(context).e() or
                     // settings.x() is true.
                     if (!m3.b_2.a(appContext).e() && !settings.x()) {
                        if (!z3_2.O(appContext)) {
                           x3.l1_2.d(instanceLogger);
                           instanceLogger.v.c("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!z3_2.Y(appContext)) {
                           x3.l1_2.d(instanceLogger);
                           instanceLogger.v.c("AppMeasurementService not registered/enabled");
                        }
                     }
                     x3.l1_2.d(instanceLogger);
                     instanceLogger.v.c("Uploading is not possible. App measurement disabled");
                  }
               } else {
                  boolean noGmpAppId = TextUtils.isEmpty(instance.j().s());
                  v1.k_2 storedPref = instancePrefs.x;
                  // Skipped entirely when both the GMP app id and the admob app id are empty.
                  appIdCheck: {
                     if (noGmpAppId) {
                        x3.h0_2 currentMetadata = instance.j();
                        currentMetadata.o();
                        if (TextUtils.isEmpty(currentMetadata.C)) {
                           break appIdCheck;
                        }
                     }
                     instance.m();
                     String gmpAppId = instance.j().s();
                     instancePrefs.h();
                     String storedGmpAppId = instancePrefs.r().getString("gmp_app_id", null);
                     x3.h0_2 metadataForAdmob = instance.j();
                     metadataForAdmob.o();
                     String admobAppId = metadataForAdmob.C;
                     instancePrefs.h();
                     // T compares the current and stored pairs of ids. When it reports a change,
                     // every measurement pref is wiped except measurement_enabled, and the local
                     // stores, the first-open time and storedPref are reset.
                     if (z3_2.T(gmpAppId, storedGmpAppId, admobAppId, instancePrefs.r().getString("admob_app_id", null))) {
                        x3.l1_2.d(instanceLogger);
                        instanceLogger.B.c("Rechecking which service to use due to a GMP App Id change");
                        instancePrefs.h();
                        instancePrefs.h();
                        Boolean measurementEnabled;
                        // measurement_enabled is read before clear() so it can be written back
                        // afterwards; if the key was absent, it stays absent.
                        if (instancePrefs.r().contains("measurement_enabled")) {
                           measurementEnabled = instancePrefs.r().getBoolean("measurement_enabled", true);
                        } else {
                           measurementEnabled = null;
                        }
                        SharedPreferences.Editor clearEditor = instancePrefs.r().edit();
                        clearEditor.clear();
                        clearEditor.apply();
                        if (measurementEnabled != null) {
                           instancePrefs.h();
                           SharedPreferences.Editor restoreEditor = instancePrefs.r().edit();
                           restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                           restoreEditor.apply();
                        }
                        x3.l1_2.b(instance.J);
                        instance.J.t();
                        instance.K.x();
                        instance.K.w();
                        firstOpen.b(initTime);
                        storedPref.f(null);
                     }
                     // The current ids are stored whether or not they changed, so the next start
                     // compares against them.
                     String newGmpAppId = instance.j().s();
                     instancePrefs.h();
                     SharedPreferences.Editor appIdEditor = instancePrefs.r().edit();
                     appIdEditor.putString("gmp_app_id", newGmpAppId);
                     appIdEditor.apply();
                     x3.h0_2 latestMetadata = instance.j();
                     latestMetadata.o();
                     String newAdmobAppId = latestMetadata.C;
                     instancePrefs.h();
                     SharedPreferences.Editor admobEditor = instancePrefs.r().edit();
                     admobEditor.putString("admob_app_id", newAdmobAppId);
                     admobEditor.apply();
                  }
                  // Without analytics storage consent, the storedPref value is cleared before it
                  // is handed to the frontend.
                  if (!instancePrefs.t().i(analyticsStorage)) {
                     storedPref.f(null);
                  }
                  x3.l1_2.b(frontend);
                  frontend.O(storedPref.e());
                  x3.l1_2.c(instanceUtils);
                  // Loading the remote-config class only tests whether it is present. When it is
                  // missing, any stored rollouts value is logged and cleared.
                  try {
                     instanceUtils.zza().getClassLoader()
                           .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                  } catch (ClassNotFoundException exception) {
                     v1.k_2 rolloutsPref = instancePrefs.M;
                     if (!TextUtils.isEmpty(rolloutsPref.e())) {
                        x3.l1_2.d(instanceLogger);
                        instanceLogger.y.c("Remote config removed with active feature rollouts");
                        rolloutsPref.f(null);
                     }
                  }
                  // Start-up skips the collection setup from here when neither app id is set.
                  if (TextUtils.isEmpty(instance.j().s())) {
                     x3.h0_2 checkMetadata = instance.j();
                     checkMetadata.o();
                     if (TextUtils.isEmpty(checkMetadata.C)) {
                        break setup;
                     }
                  }
                  boolean collectionEnabled = instance.e();
                  SharedPreferences sharedPrefs = instancePrefs.s;
                  // p is called only when the prefs hold no deferred_analytics_collection entry
                  // and the deactivated setting is not true; it receives the negation of e().
                  if (sharedPrefs == null || !sharedPrefs.contains("deferred_analytics_collection")) {
                     Boolean deactivated = settings.r("firebase_analytics_collection_deactivated");
                     if (deactivated == null || !deactivated) {
                        instancePrefs.p(!collectionEnabled);
                     }
                  }
                  if (collectionEnabled) {
                     x3.l1_2.b(frontend);
                     frontend.H();
                  }
                  x3.g3_2 tracker = instance.A;
                  x3.l1_2.b(tracker);
                  tracker.u.D();
                  // The service client then gets a fresh AtomicReference and a queued task
                  // carrying the app info from D(false) and the bundle saved in prefs P.
                  instance.l().s(new AtomicReference<>());
                  x3.u2_2 client = instance.l();
                  Bundle savedBundle = instancePrefs.P.o();
                  client.h();
                  client.o();
                  c4_2 appInfo = client.D(false);
                  client.r(new l0.a_2(client, appInfo, savedBundle, 15));
               }
            }
            w9_2.a();
            // Same A0 flag and o0() test as the receiver registration; this time a new thread runs
            // the frontend's k1_2 task.
            if (settings.t(null, x3.u_2.A0)) {
               x3.l1_2.c(instanceUtils);
               instanceUtils.h();
               if (instanceUtils.o0() == 1L) {
                  x3.l1_2.b(frontend);
                  x3.k1_2 triggerTask = new x3.k1_2(frontend, 0);
                  new Thread(triggerTask).start();
               }
            }
            // The last step, reached on every path, including the early exit from setup.
            instancePrefs.F.a(true);
            return;
         }
         // Kind 15: after target.b.U(), the user property in arg goes to p when arg.s.zza() is
         // null and to C otherwise. Both paths need a non-null app info for arg.q from F; without
         // one, nothing is sent.
         case 15:
            ((x3.o1_2) target).b.U();
            if (((x3.d_2) arg).s.zza() == null) {
               t3_2 service = ((x3.o1_2) target).b;
               x3.d_2 userProperty = (x3.d_2) arg;
               service.getClass();
               String appId = userProperty.q;
               f5.b_2.l(appId);
               c4_2 appInfo = service.F(appId);
               if (appInfo != null) {
                  service.p(userProperty, appInfo);
               }
            } else {
               t3_2 service = ((x3.o1_2) target).b;
               x3.d_2 userProperty = (x3.d_2) arg;
               service.getClass();
               String appId = userProperty.q;
               f5.b_2.l(appId);
               c4_2 appInfo = service.F(appId);
               if (appInfo != null) {
                  service.C(userProperty, appInfo);
               }
            }
            return;
         // Kind 16 works only at API level 30 or higher. Below that, the events are dropped and
         // L() is not called.
         case 16: {
            x3.d2_2 frontend = (x3.d2_2) arg;
            List events = (List) target;
            frontend.h();
            if (Build.VERSION.SDK_INT >= 30) {
               SparseArray recorded = frontend.f().s();
               for (x3.n3_2 event : (List<x3.n3_2>) events) {
                  // An event is skipped when its key s is recorded with a value not less than its
                  // r. For example, with 100 recorded for key 5, an event with r 90 is skipped and
                  // one with r 120 is kept.
                  if (recorded.contains(event.s) && (Long) recorded.get(event.s) >= event.r) {
                     continue;
                  }
                  frontend.G().add(event);
               }
               frontend.L();
            }
            return;
         }
         // Kind 17 sets or clears the event interceptor. When arg is non-null and differs from the
         // current one, n is called with the "already set" message and a condition that is true
         // only when none is set yet; the assignment follows, and a null arg clears the field
         // without that check.
         case 17: {
            x3.d2_2 frontend = ((AppMeasurementDynamiteService) target).b.F;
            x3.l1_2.b(frontend);
            t3.m_2 interceptor = (t3.m_2) arg;
            frontend.h();
            frontend.o();
            if (interceptor != null) {
               t3.m_2 current = frontend.t;
               if (interceptor != current) {
                  f5.b_2.n("EventInterceptor already set.", current == null ? true : defaultFlag);
               }
            }
            frontend.t = interceptor;
            return;
         }
         // Kind 18: stores the string in metadata F and calls t() only when there was a different
         // non-null value before. The first value, or the same value again, does not trigger it.
         case 18: {
            x3.z_2 frontend = (x3.d2_2) arg;
            String value = (String) target;
            x3.h0_2 metadata = frontend.i();
            String previous = metadata.F;
            boolean changed = previous != null && !previous.equals(value) ? true : defaultFlag;
            metadata.F = value;
            if (changed) {
               frontend.i().t();
            }
            return;
         }
         // Kind 19: the session id is null when analytics storage is denied, when prefs.n(now) is
         // true, or when the stored H value is 0. Otherwise the H value is reported.
         case 19: {
            m0.j_2 sessionComponent = ((x3.d2_2) target).n();
            Long sessionId;
            if (!sessionComponent.f().t().i(x3.x1_2.ANALYTICS_STORAGE)) {
               sessionComponent.zzj().A.c("Analytics storage consent denied; will not get session id");
               sessionId = null;
            } else {
               x3.u0_2 prefs = sessionComponent.f();
               ((l3.b_2) sessionComponent.zzb()).getClass();
               if (!prefs.n(System.currentTimeMillis()) && sessionComponent.f().H.a() != 0L) {
                  sessionId = sessionComponent.f().H.a();
               } else {
                  sessionId = null;
               }
            }
            // A found id goes through utils.C. Otherwise arg.a(null) is called directly, and a
            // RemoteException from it is only logged.
            if (sessionId != null) {
               z3_2 utils = ((x3.l1_2) ((x3.d2_2) target).q).B;
               x3.l1_2.c(utils);
               utils.C((com.google.android.gms.internal.measurement.w0_2) arg, sessionId);
            } else {
               try {
                  ((com.google.android.gms.internal.measurement.w0_2) arg).a(null);
               } catch (RemoteException exception) {
                  x3.k0_2 logger = ((x3.l1_2) ((x3.d2_2) target).q).y;
                  x3.l1_2.d(logger);
                  logger.v.a(exception, "getSessionId failed with exception");
               }
            }
            return;
         }
         // Kind 20: the proposed DMA settings are stored only when y1_2.h allows their source
         // against the stored source. Otherwise the proposed source is logged as ignored.
         case 20: {
            x3.u0_2 prefs = ((x3.d2_2) target).f();
            x3.m_2 proposed = (x3.m_2) arg;
            prefs.h();
            prefs.h();
            x3.m_2 stored = x3.m_2.c(prefs.r().getString("dma_consent_settings", null));
            if (x3.y1_2.h(proposed.a, stored.a)) {
               SharedPreferences.Editor editor = prefs.r().edit();
               editor.putString("dma_consent_settings", proposed.b);
               editor.apply();
               x3.k0_2 logger = ((x3.d2_2) target).zzj();
               x3.m_2 appliedSettings = (x3.m_2) arg;
               logger.D.a(appliedSettings, "Setting DMA consent(FE)");
               x3.u2_2 client = ((x3.d2_2) target).m();
               client.h();
               client.o();
               // The v2_2 task is queued when A() is false or g().m0() is at least 241200;
               // otherwise v(false) is called.
               if (!client.A() || client.g().m0() >= 241200) {
                  x3.u2_2 serviceClient = ((x3.d2_2) target).m();
                  serviceClient.h();
                  serviceClient.o();
                  serviceClient.r(new x3.v2_2(serviceClient, 0));
               } else {
                  ((x3.d2_2) target).m().v(false);
               }
            } else {
               x3.k0_2 logger = ((x3.d2_2) target).zzj();
               Integer source = ((x3.m_2) arg).a;
               logger.B.a(source, "Lower precedence consent source ignored, proposed source");
            }
            return;
         }
         // Kind 21: passes the Boolean in arg to target.t, with true as the second argument.
         case 21:
            ((x3.d2_2) target).t((Boolean) arg, true);
            return;
         // Kind 22: with no service in client.t, only a failure is logged. A null screen sends id
         // 0 with a null name and class, and the package name is this app's in both cases. C()
         // runs only after r returns without a RemoteException.
         case 22: {
            x3.u2_2 client = (x3.u2_2) target;
            x3.e0_2 service = client.t;
            if (service == null) {
               client.zzj().v.c("Failed to send current screen to service");
            } else {
               try {
                  x3.r2_2 screen = (x3.r2_2) arg;
                  long screenId;
                  String screenName;
                  String screenClass;
                  String packageName;
                  if (screen == null) {
                     screenId = 0L;
                     screenName = null;
                     screenClass = null;
                     packageName = client.zza().getPackageName();
                  } else {
                     screenId = screen.c;
                     screenName = screen.a;
                     screenClass = screen.b;
                     packageName = client.zza().getPackageName();
                  }
                  service.r(screenId, screenName, screenClass, packageName);
                  ((x3.u2_2) target).C();
               } catch (RemoteException exception) {
                  ((x3.u2_2) target).zzj().v.a(exception, "Failed to send current screen to the service");
               }
            }
            return;
         }
         // Kind 23: clears client.t and calls w() only if it was set, so a repeated notice for the
         // same disconnect does nothing.
         case 23: {
            x3.u2_2 client = ((x3.c3_2) target).s;
            ComponentName component = (ComponentName) arg;
            client.h();
            if (client.t != null) {
               client.t = null;
               client.zzj().D.a(component, "Disconnected from device MeasurementService");
               client.h();
               client.w();
            }
            return;
         }
         // Kind 24: between U() and W(), the task is appended to list F, which is created on first
         // use. The zzl().h() call comes before the list is touched.
         case 24: {
            ((t3_2) arg).U();
            t3_2 service = (t3_2) arg;
            Runnable task = (Runnable) target;
            service.zzl().h();
            if (service.F == null) {
               service.F = new ArrayList<>();
            }
            service.F.add(task);
            ((t3_2) arg).W();
            return;
         }
         case 25: {
            t3_2 service = (t3_2) target;
            service.zzl().h();
            service.A = new x3.z0_2(service);
            x3.i_2 database = new x3.i_2(service);
            database.m();
            service.s = database;
            x3.e_2 settings = service.L();
            x3.b1_2 configStore = service.q;
            f5.b_2.l(configStore);
            settings.t = configStore;
            x3.f3_2 uploadState = new x3.f3_2(service);
            uploadState.m();
            service.y = uploadState;
            e4_2 uploadComponent = new e4_2(service);
            uploadComponent.m();
            service.v = uploadComponent;
            x3.q2_2 uploadSession = new x3.q2_2(service);
            uploadSession.m();
            service.x = uploadSession;
            x3.o3_2 uploadScheduler = new x3.o3_2(service);
            uploadScheduler.m();
            service.u = uploadScheduler;
            service.t = new x3.t0_2(service);
            // A mismatch is only logged; C is still set afterwards.
            if (service.H != service.I) {
               x3.k0_2 logger = service.zzj();
               Integer expected = service.H;
               Integer actual = service.I;
               logger.v.b(expected, "Not all upload components initialized", actual);
            }
            service.C = true;
            t3_2 current = (t3_2) target;
            current.zzl().h();
            x3.i_2 storage = current.s;
            t3_2.s(storage);
            storage.l0();
            x3.i_2 cleanupStore = current.s;
            t3_2.s(cleanupStore);
            cleanupStore.h();
            cleanupStore.l();
            // The cleanup runs only when the database file already exists and flag g0 is non-zero.
            if (cleanupStore.zza().getDatabasePath("google_app_measurement.db").exists()) {
               x3.d0_2 maxAgeFlag = x3.u_2.g0;
               if (((Long) maxAgeFlag.a(null)).longValue() != 0L) {
                  SQLiteDatabase sqlite = cleanupStore.o();
                  ((l3.b_2) cleanupStore.zzb()).getClass();
                  // Deletes rows whose timestamp is more than g0 away from now in either
                  // direction. For example, with now at 200000 and g0 at 50000, rows at 120000 and
                  // 260000 are deleted and a row at 180000 is kept.
                  int deleted = sqlite.delete("trigger_uris",
                        "abs(timestamp_millis - ?) > cast(? as integer)",
                        new String[]{String.valueOf(System.currentTimeMillis()),
                              String.valueOf(maxAgeFlag.a(null))});
                  if (deleted > 0) {
                     x3.k0_2 logger = cleanupStore.zzj();
                     Integer rowsDeleted = deleted;
                     logger.D.a(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                  }
               }
            }
            // A zero first-open time is replaced with the current time.
            if (current.y.w.a() == 0L) {
               x3.x0_2 firstOpen = current.y.w;
               ((l3.b_2) current.zzb()).getClass();
               firstOpen.b(System.currentTimeMillis());
            }
            current.z();
            return;
         }
         // Kind 26: when the task in arg has d set, target.t.o() is called without running the
         // continuation. Otherwise then(arg) runs, and its value goes to t.n while any thrown
         // exception goes to t.m.
         case 26:
            if (((b4.w_2) (b4.l_2) arg).d) {
               ((b4.q_2) target).t.o();
            } else {
               Object result;
               try {
                  result = ((b4.q_2) target).s.then((b4.l_2) arg);
               } catch (b4.j_2 e) {
                  // A b4.j_2 is unwrapped to its cause when that cause is an Exception; otherwise
                  // the b4.j_2 itself is reported.
                  if (e.getCause() instanceof Exception) {
                     ((b4.q_2) target).t.m((Exception) e.getCause());
                  } else {
                     ((b4.q_2) target).t.m(e);
                  }
                  return;
               } catch (Exception e) {
                  ((b4.q_2) target).t.m(e);
                  return;
               }
               ((b4.q_2) target).t.n(result);
            }
            return;
         // Kind 27: the continuation returns another task, and a null one fails target through k
         // with a NullPointerException.
         case 27: {
            b4.l_2 next;
            try {
               next = (b4.l_2) ((b4.q_2) target).s.then((b4.l_2) arg);
            } catch (b4.j_2 e) {
               if (e.getCause() instanceof Exception) {
                  ((b4.q_2) target).t.m((Exception) e.getCause());
               } else {
                  ((b4.q_2) target).t.m(e);
               }
               return;
            } catch (Exception e) {
               ((b4.q_2) target).t.m(e);
               return;
            }
            if (next == null) {
               ((b4.q_2) target).k(new NullPointerException("Continuation returned null"));
            } else {
               // target is attached to the next task through c and b on executor b4.n_2.b, and an
               // r_2 completion is registered on nextTask.b before nextTask.r() is called.
               b4.q_2 continuation = (b4.q_2) target;
               g.t_2 executor = b4.n_2.b;
               next.c(executor, continuation);
               next.b(executor, (b4.q_2) target);
               b4.q_2 listener = (b4.q_2) target;
               b4.w_2 nextTask = (b4.w_2) next;
               b4.r_2 completion = new b4.r_2(executor, (b4.e_2) listener);
               nextTask.b.d(completion);
               nextTask.r();
            }
            return;
         }
         case 28:
            notifyOnComplete();
            return;
         // Any kind other than 0 to 28, including negative ones. Like kind 28 it locks target.s
         // and reads the listener from target.t, but it passes the exception from arg.f() to k.
         default:
            synchronized (((b4.r_2) target).s) {
               b4.g_2 listener = (b4.g_2) ((b4.r_2) target).t;
               if (listener != null) {
                  Exception exception = ((b4.l_2) arg).f();
                  f5.b_2.l(exception);
                  listener.k(exception);
               }
            }
            return;
      }
   }
}
