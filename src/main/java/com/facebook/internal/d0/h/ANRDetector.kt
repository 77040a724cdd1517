/*
 * Detects when the system reports this app's own process as not responding and records the main
 * thread's stack trace, saving each distinct trace only once. The runnable gets the activity
 * manager from the SDK's application context and passes it to checkProcessError. That method scans
 * the processes in an error state, turns the main looper thread's frames into a JSON array string,
 * and saves it through InstrumentData. It saves only when the trace differs from the last one
 * saved and the thread counts as SDK-related. Both paths send throwables to CrashShieldHandler and
 * return early once it marks them as crashing.
 */
package com.facebook.internal.d0.h

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ANRDetector {
    /**
     * Only error entries whose uid equals this value count as this app's own not-responding state.
     */
    @JvmField val myUid = android.os.Process.myUid()
    @JvmField val scheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last trace that was saved, so the same stalled stack is not saved again on each
     * later check while the process stays stuck.
     */
    var previousStackTrace: String = ""

    // Looks up the activity manager of the app and checks it for a not-responding state
    @JvmField val anrDetectorRunnable: Runnable = object : Runnable {
        override fun run() {
            if (CrashShieldHandler.isObjectCrashing(this)) {
                return
            }
            try {
                if (CrashShieldHandler.isObjectCrashing(this)) {
                    return
                }
                try {
                    // An Exception here, such as a failed cast, is dropped silently, while other
                    // throwables go to CrashShieldHandler.
                    val context = FacebookSdk.getApplicationContext()
                    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    checkProcessError(am)
                } catch (e: Exception) {
                    // ignore
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }
    }

    @JvmStatic
    fun checkProcessError(am: ActivityManager) {
        if (CrashShieldHandler.isObjectCrashing(ANRDetector::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state, so there is nothing to record.
            val errors = am.processesInErrorState ?: return
            for (pr in errors) {
                if (pr.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && pr.uid == myUid) {
                    val looper = Looper.getMainLooper()
                    val mainThread = looper.thread
                    val stackTrace = mainThread.stackTrace
                    val jsonArray = JSONArray()
                    // Each frame becomes one string element, kept in the thread's stack order.
                    for (step in stackTrace) {
                        jsonArray.put(step.toString())
                    }
                    val currentStackTrace = jsonArray.toString()
                    // Both conditions must hold, and previousStackTrace changes only when a trace
                    // is saved, so a repeated or non-SDK stack is never recorded.
                    if (currentStackTrace != previousStackTrace && InstrumentUtility.isSDKRelatedThread(
                            mainThread
                        )
                    ) {
                        previousStackTrace = currentStackTrace
                        // The error entry's short message is saved together with the trace.
                        InstrumentData.Builder.build(
                            pr.shortMsg, currentStackTrace
                        )
                            .save()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ANRDetector::class.java)
        }
    }
}
