/*
 * Runs one of several deferred jobs picked by type, casting the three untyped constructor
 * arguments to whatever that branch needs. The jobs load emoji font metadata on a given executor,
 * drop a pending operation from a list, end a view transition, chain a task returned by a Callable
 * onto a completion, handle an intent and then complete, and relay an HTTP response or failure to
 * a callback. Each branch reads only the constructor arguments, so an instance carries everything
 * it needs to be posted to an executor or handler and run there.
 */
package tasks

import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.a2_2
import androidx.fragment.app.s1_2
import androidx.fragment.app.y1_2
import async.PendingTask
import async.TaskCompletion
import emojiload.LoaderCallback
import fontconfig.FontConfigFactory
import fontload.BackgroundFontLoader
import http.CallbackRelay
import http.HttpResponse
import http.RelayedCall
import http.ResponseCallback
import intents.IntentTaskService
import taskutil.TaskListener
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

class MultiRunnable(val first: Any?, val second: Any?, val third: Any?, val type: Int) : Runnable {


    override fun run() {

        when (type) {

            0 -> {

                val initCallback = first as BackgroundFontLoader
                val glyphChecker = second as LoaderCallback
                val executor = third as ThreadPoolExecutor?
                try {
                    // The font request is built from the loader's context. When none is available,
                    // the RuntimeException goes straight to the catch, which reports it to the
                    // callback and shuts the executor down.
                    val fontRequest = FontConfigFactory.create(initCallback.context)
                    if (fontRequest == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = fontRequest.metadataLoader as FontMetadataLoader
                    // The executor is set while holding the loader's lock, and load then gets a
                    // callback holding that same executor.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    fontRequest.metadataLoader.load(MetadataLoadCallback(glyphChecker, executor))
                } catch (t: Throwable) {
                    glyphChecker.onFailed(t)
                    // The !! throws if no executor was passed, after onFailed has already run.
                    executor!!.shutdown()
                }
            }


            1 -> {

                val removeOperations = first as MutableList<y1_2?>
                val operation = second as y1_2
                // The contains check makes a second run for the same operation and list a no-op,
                // so the follow-up call happens at most once.
                if (removeOperations.contains(operation)) {
                    removeOperations.remove(operation)
                    androidx.fragment.app.m_2.m(operation)
                }
            }


            2 -> {

                val view = second as View
                // lastStartRect must be non-null here, or the !! throws NullPointerException.
                val lastStartRect = third as Rect?
                s1_2.g(lastStartRect!!, view)
            }


            3 -> {

                val operation: a2_2 = first as androidx.fragment.app.m_2
                val view = second as View
                val animationInfo: androidx.fragment.app.i_2 = third as androidx.fragment.app.h_2
                operation.a.endViewTransition(view)
                animationInfo.a()

            }

            4 -> {

                val callable = first as Callable<*>
                val executor = second as Executor?
                val continuation = third as TaskCompletion<Any?>
                // The callable's result is cast to a PendingTask, and a TaskListener forwards its
                // outcome to continuation on the given executor. An exception from call() or from
                // that cast completes continuation with the exception instead.
                try {
                    (callable.call() as PendingTask<Any?>).addOnCompleteListener(
                        executor,
                        TaskListener(1, continuation)
                    )
                } catch (e: Exception) {
                    continuation.setException(e)
                }


            }

            5 -> {

                val loadHelper = first as IntentTaskService
                val intent = second as Intent?
                val continuation = third as TaskCompletion<Any?>
                // The finally block sets a null result even when handleIntent throws, so whatever
                // waits on the completion is released; the exception still leaves run.
                try {
                    loadHelper.handleIntent(intent)
                } finally {
                    continuation.setResult(null)
                }
            }

            6 -> {

                val call = first as CallbackRelay
                val callback = second as ResponseCallback
                val response = third as HttpResponse
                val outerCall = call.outerCall as RelayedCall
                // A cancellation seen on the delegate at delivery time turns a received response
                // into an IOException("Canceled") failure, so the callback gets either onResponse
                // or onFailure, never both.
                if (outerCall.delegate.isCanceled()) {
                    callback.onFailure(
                        outerCall,
                        IOException("Canceled")
                    )
                } else {
                    callback.onResponse(outerCall, response)
                }
            }

            else -> {

                val call = first as CallbackRelay
                val callback = second as ResponseCallback
                val t = third as Throwable
                // The throwable is forwarded unchanged and reported against the outer call rather
                // than the relay.
                callback.onFailure(call.outerCall as RelayedCall, t)

            }

        }

    }


}
