/*
 * Responds to feature-check results for three instrumentation features, chosen by mode: 0 turns on
 * crash reporting and, when the CrashShield feature is on, exception analysis and crash shield; 1
 * uploads stored error reports; 2 starts the ANR check. FeatureManager calls onCompleted with
 * whether the feature is enabled, and for modes 0 to 2 a false value does nothing. The upload
 * paths read report files from the instrument report directory, turn them into JSON and send them
 * through the SDK. clearWhenSent clears the stored reports only after the server answers with
 * success. anrStarted is static and shared by all instances, so the ANR check passes its start
 * gate at most once per process.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashShieldCallback implements FeatureManager.Callback {
    /**
     * These are the shared instances for the three modes. onCompleted branches on mode and throws
     * NullPointerException for any other value, even when enabled is false.
     */
    public static final CrashShieldCallback CRASH_REPORT = new CrashShieldCallback(0);
    public static final CrashShieldCallback ERROR_REPORT = new CrashShieldCallback(1);
    public static final CrashShieldCallback STALL_CHECK = new CrashShieldCallback(2);
    public final int mode;
    /** Whether the ANR check was started: the SDK keeps its own flag private. */
    private static final AtomicBoolean anrStarted = new AtomicBoolean(false);

    @Override
    public final void onCompleted(boolean enabled) {
        int mode = this.mode;
        // index is declared here so the error-report branch can use it as its loop counter,
        // starting at 0.
        int index = 0;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // throw null raises NullPointerException for a mode outside 0 to 2, before
                    // enabled is looked at.
                    throw null;
                }
                if (enabled) {
                    AtomicBoolean started = anrStarted;
                    Class<ANRHandler> handlerClass = ANRHandler.class;
                    // Locking on ANRHandler.class serializes concurrent callbacks. Inside, break
                    // done ends without reporting. break failed carries an early throwable to the
                    // handler at the end. A scheduling failure goes first to the ANRDetector
                    // handler.
                    synchronized (handlerClass) {
                        done: {
                            // If crash shield has marked ANRHandler as crashing, the whole start
                            // is skipped.
                            if (!CrashShieldHandler.isObjectCrashing(handlerClass)) {
                                Throwable failure;
                                failed: {
                                    try {
                                        // getAndSet returns the old value, so only the first
                                        // enabled callback gets past here. Later calls see true
                                        // and leave, even if that first attempt failed further
                                        // down.
                                        if (started.getAndSet(true)) {
                                            break done;
                                        }
                                                                                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                            // Stored ANR reports are sent only when automatic app
                                            // event logging is on. The detector is still scheduled
                                            // either way.
                                            ANRHandler.sendANRReports();
                                        }
                                        // A detector class marked as crashing is never scheduled.
                                        if (CrashShieldHandler.isObjectCrashing(com.facebook.internal.d0.h.ANRDetector.class)) {
                                            break done;
                                        }
                                    } catch (Throwable e) {
                                        failure = e;
                                        break failed;
                                    }
                                    try {
                                        // periodic check every 500 ms
                                        com.facebook.internal.d0.h.ANRDetector.scheduledExecutorService.scheduleAtFixedRate(com.facebook.internal.d0.h.ANRDetector.anrDetectorRunnable,
                                                0L, 500, TimeUnit.MILLISECONDS);
                                        break done;
                                    } catch (Throwable e) {
                                        try {
                                            // A throw from scheduling is reported against
                                            // ANRDetector. It reaches the ANRHandler report below
                                            // only if this handler call itself throws.
                                            CrashShieldHandler.handleThrowable(e, com.facebook.internal.d0.h.ANRDetector.class);
                                            break done;
                                        } catch (Throwable inner) {
                                            failure = inner;
                                        }
                                    }
                                }
                                // This is reached only through break failed or through a failing
                                // ANRDetector handler. The throwable is reported against
                                // ANRHandler instead of propagating.
                                CrashShieldHandler.handleThrowable(failure, handlerClass);
                            }
                        }
                    }
                }
                return;
            }
            if (enabled) {
                                // Error reports are read and sent only when automatic logging is
                                // on and data processing is not restricted. Otherwise the files
                                // stay where they are.
                                if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                    File reportDir = InstrumentUtility.getInstrumentReportDir();
                    File[] files;
                    if (reportDir != null) {
                        // Only names made of ERROR_REPORT_PREFIX, one or more digits and .json are
                        // taken. For example, the prefix followed by 17.json matches, but the
                        // prefix followed by 17.txt does not.
                        files = reportDir.listFiles((dir, name) -> name.matches("^" + InstrumentUtility.ERROR_REPORT_PREFIX + "[0-9]+.json$"));
                        Intrinsics.checkNotNullExpressionValue(files, "reportDir.listFiles { di\u2026OR_REPORT_PREFIX)))\n    }");
                    } else {
                        // Without a report directory the list stays empty, and sendReports still
                        // runs with an empty array.
                        files = new File[0];
                    }
                    ArrayList list = new ArrayList<>();
                    int length = files.length;
                    for (int fileIndex = 0; fileIndex < length; fileIndex++) {
                        File reportFile = files[fileIndex];
                        ErrorReportData report = new ErrorReportData(reportFile);
                        // Files whose parsed report has no error message or timestamp are dropped and never sent.
                        if (report.isValid()) {
                            list.add(report);
                        }
                    }
                    // The list is sorted with ErrorReportData.compareTo before the cut below, so
                    // that order decides which reports are sent.
                    CollectionsKt.sortWith(list, (first, second) -> ((ErrorReportData) first).compareTo((ErrorReportData) second));
                    JSONArray array = new JSONArray();
                    // At most 1000 reports go into the array. With 1200 valid files, indices 0 to
                    // 999 are put in.
                    for (; index < list.size() && index < 1000; index++) {
                        array.put(list.get(index));
                    }
                    // The callback receives the whole sorted list. On success it clears every
                    // report in that list.
                    InstrumentUtility.sendReports("error_reports", array, response -> clearWhenSent(response, list));
                }
            }
            return;
        }
        if (enabled) {
            CrashHandler.Companion companion = CrashHandler.Companion;
            synchronized (companion) {
                // Sends the stored crash reports and installs the handler once, passing the previous
                // default handler on: the SDK keeps its handler and tag private.
                companion.enable();
            }
            // Exception analysis, the upload of stored analysis reports and crash shield all
            // depend on the CrashShield flag. Crash reporting above is enabled regardless.
            if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                ExceptionAnalyzer.enable();
                if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                    File reportDir = InstrumentUtility.getInstrumentReportDir();
                    File[] files;
                    // A missing directory or a null listing both give an empty array, so no
                    // requests are built.
                    if (reportDir == null || (files = InstrumentUtility.listExceptionAnalysisReportFiles()) == null) {
                        files = new File[0];
                    }
                    ArrayList<GraphRequest> list = new ArrayList<>();
                    int length = files.length;
                    for (int fileIndex = 0; fileIndex < length; fileIndex++) {
                        InstrumentData data = InstrumentData.Builder.load(files[fileIndex]);
                        // Only files for which data.isValid() is true become upload requests.
                        if (data.isValid()) {
                            JSONObject object = new JSONObject();
                            try {
                                // The report's string form is sent under the crash_shield key.
                                object.put("crash_shield", data.toString());
                                Object[] args = new Object[1];
                                Validate.sdkInitialized();
                                args[0] = FacebookSdk.getApplicationId();
                                // The path is the app id followed by "/instruments",
                                // read after Validate.sdkInitialized(). For example, "123" gives "123/instruments".
                                String path = String.format("%s/instruments", Arrays.copyOf(args, 1));
                                Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(format, *args)");
                                // Each request's callback gets a one-element list, so a success
                                // clears only the report that request carried.
                                list.add(GraphRequest.newPostRequest(null, path, object, response -> clearWhenSent(response, Arrays.asList(data))));
                            } catch (JSONException e) {
                                // a report that cannot be serialized is skipped
                            }
                        }
                    }
                    // All requests go out in one asynchronous batch, and an empty list never
                    // creates a batch.
                    if (!list.isEmpty()) {
                        GraphRequestBatch batch = new GraphRequestBatch(list);
                        GraphRequest.Companion.executeBatchAsync(batch);
                    }
                }
                // Crash shield is enabled after the upload batch has been queued.
                CrashShieldHandler.enable();
            }
            FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck);
        }
    }

    /** The SDK's upload callback: reports the server took ("success") are deleted. */
    private static void clearWhenSent(GraphResponse response, List<?> reports) {
        try {
            // Any error or a null body leaves the reports in place. getBoolean throws
            // JSONException when success is missing or not a boolean; that is caught below, and
            // nothing is cleared.
            if (response.getError() == null && response.getJSONObject() != null && response.getJSONObject().getBoolean("success")) {
                for (Object report : reports) {
                    // Anything that is not an ErrorReportData is cast to InstrumentData.
                    if (report instanceof ErrorReportData) {
                        ((ErrorReportData) report).clear();
                    } else {
                        ((InstrumentData) report).clear();
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }

    public CrashShieldCallback(int i) {
        this.mode = i;
    }
}
