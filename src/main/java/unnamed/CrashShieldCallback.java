package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.facebook.internal.w_2;
import com.facebook.internal.y;

import h.b.d0;
import h.b.o_2;
import h.b.r_2;
import h.b.u_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs with a feature's enabled state, and mode picks the work. Mode 0 installs the
 * uncaught-exception handler and uploads crash data, mode 1 uploads error reports, and mode 2
 * starts a periodic check. When enabled is false, no mode does anything.
 */
public final class CrashShieldCallback implements com.facebook.internal.j.a {
    public static final CrashShieldCallback CRASH_REPORT = new CrashShieldCallback(0);
    public static final CrashShieldCallback ERROR_REPORT = new CrashShieldCallback(1);
    public static final CrashShieldCallback STALL_CHECK = new CrashShieldCallback(2);
    public final int mode;

    @Override
    public final void a(boolean enabled) {
        int mode = this.mode;
        int index = 0;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // Modes other than 0, 1 and 2 throw a NullPointerException.
                    throw null;
                }
                if (enabled) {
                    AtomicBoolean started = com.facebook.internal.d0.h.b.a_4;
                    Class<com.facebook.internal.d0.h.b> handlerClass = com.facebook.internal.d0.h.b.class;
                    // Locking on the class keeps two enabled calls from starting the check at the
                    // same time.
                    synchronized (handlerClass) {
                        done: {
                            // Nothing runs when the check on handlerClass returns true.
                            if (!com.facebook.internal.d0.j.a.b(handlerClass)) {
                                Throwable failure;
                                failed: {
                                    try {
                                        // getAndSet returns the old value, so only the first
                                        // enabled call gets past here and later calls leave at
                                        // once.
                                        if (com.facebook.internal.d0.h.b.a_4.getAndSet(true)) {
                                            break done;
                                        }
                                        HashSet<u_2> behaviors = h.b.l.a_4;
                                        if (d0.c()) {
                                            com.facebook.internal.d0.h.b.a();
                                        }
                                        int detectorConstant = com.facebook.internal.d0.h.a.a_4;
                                        if (com.facebook.internal.d0.j.a.b(com.facebook.internal.d0.h.a.class)) {
                                            break done;
                                        }
                                    } catch (Throwable e) {
                                        failure = e;
                                        break failed;
                                    }
                                    // The first run starts at once with a delay of 0. Later starts
                                    // are every 500 ms counted from the first run, not from the
                                    // end of the previous one.
                                    try {
                                        // periodic check every 500 ms
                                        com.facebook.internal.d0.h.a.b.scheduleAtFixedRate(com.facebook.internal.d0.h.a.d,
                                                0L, 500, TimeUnit.MILLISECONDS);
                                        break done;
                                    } catch (Throwable e) {
                                        // A scheduling failure is reported against the detector
                                        // class. If that reporting itself throws, the error is
                                        // reported against handlerClass below.
                                        try {
                                            com.facebook.internal.d0.j.a.a(e, com.facebook.internal.d0.h.a.class);
                                            break done;
                                        } catch (Throwable inner) {
                                            failure = inner;
                                        }
                                    }
                                }
                                // Reached only when a step above threw. The error is reported here
                                // instead of propagating to the caller.
                                com.facebook.internal.d0.j.a.a(failure, handlerClass);
                            }
                        }
                    }
                }
                return;
            }
            if (enabled) {
                HashSet<u_2> behaviors = h.b.l.a_4;
                if (d0.c() && !w_2.z()) {
                    File reportDir = com.facebook.internal.d0.g.b();
                    File[] files;
                    // A missing directory counts as having no reports, so the loop runs zero
                    // times.
                    if (reportDir != null) {
                        files = reportDir.listFiles(com.facebook.internal.d0.k.b.a_4);
                        Intrinsics.checkNotNullExpressionValue(files, "reportDir.listFiles { di\u2026OR_REPORT_PREFIX)))\n    }");
                    } else {
                        files = new File[0];
                    }
                    ArrayList list = new ArrayList<>();
                    int length = files.length;
                    for (int fileIndex = 0; fileIndex < length; fileIndex++) {
                        File reportFile = files[fileIndex];
                        com.facebook.internal.d0.k.a report = new com.facebook.internal.d0.k.a(reportFile);
                        // Files whose parsed report has a null b or c are dropped and never sent.
                        if (report.b != null && report.c != null) {
                            list.add(report);
                        }
                    }
                    h.g.b.d.a.T0(list, com.facebook.internal.d0.k.c.g);
                    JSONArray array = new JSONArray();
                    // At most 1000 reports go into the array. With 1500 valid files, only the
                    // first 1000 in list order are included, while the callback still gets the
                    // whole list.
                    for (; index < list.size() && index < 1000; index++) {
                        array.put(list.get(index));
                    }
                    com.facebook.internal.d0.g.e("error_reports", array, new com.facebook.internal.d0.k.d(list));
                }
            }
            return;
        }
        if (enabled) {
            com.facebook.internal.d0.i.a.a_2 companion = com.facebook.internal.d0.i.a.d;
            // The companion lock keeps two threads from both installing a handler.
            synchronized (companion) {
                HashSet<u_2> behaviors = h.b.l.a_4;
                if (d0.c()) {
                    companion.a();
                }
                // A handler is installed only when none is set yet. The previous default handler
                // is passed to the new one rather than dropped.
                if (com.facebook.internal.d0.i.a.c_3 != null) {
                    String tag = com.facebook.internal.d0.i.a.b_4;
                    String tagAgain = com.facebook.internal.d0.i.a.b_4;
                } else {
                    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(com.facebook.internal.d0.i.a.c_3 = new com.facebook.internal.d0.i.a(defaultUncaughtExceptionHandler,
                            null));
                }
            }
            if (com.facebook.internal.j.b(com.facebook.internal.j.b.CrashShield)) {
                com.facebook.internal.d0.b.a_4 = true;
                if (d0.c() && !w_2.z()) {
                    File reportDir = com.facebook.internal.d0.g.b();
                    File[] files;
                    // listFiles returns null on an I/O error or when the path is not a directory,
                    // and both cases become an empty array.
                    if (reportDir == null || (files = reportDir.listFiles(com.facebook.internal.d0.e.a_4)) == null) {
                        files = new File[0];
                    }
                    ArrayList<o_2> list = new ArrayList<>();
                    int length = files.length;
                    for (int fileIndex = 0; fileIndex < length; fileIndex++) {
                        com.facebook.internal.d0.c data = com.facebook.internal.d0.c.a.a(files[fileIndex]);
                        // Only files for which data.b() is true become upload requests.
                        if (data.b()) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("crash_shield", data.toString());
                                o_2.c requestFactory = o_2.o;
                                Object[] args = new Object[1];
                                y.h();
                                args[0] = h.b.l.c_3;
                                // The path is the value of h.b.l.c_3 followed by "/instruments",
                                // read after y.h(). For example, "123" gives "123/instruments".
                                String path = String.format("%s/instruments", Arrays.copyOf(args, 1));
                                Intrinsics.checkNotNullExpressionValue(path, "java.lang.String.format(format, *args)");
                                list.add(requestFactory.i(null, path, object, new com.facebook.internal.d0.a(data)));
                            } catch (JSONException e) {
                                // a report that cannot be serialized is skipped
                            }
                        }
                    }
                    // All requests go out as one batch, and no batch is sent when no file
                    // qualified.
                    if (!list.isEmpty()) {
                        r_2 batch = new r_2(list);
                        o_2.o.d(batch);
                    }
                }
                // This is set only when the CrashShield feature check passed, after any uploads
                // were queued.
                com.facebook.internal.d0.j.a.b_4 = true;
            }
            com.facebook.internal.j.b(com.facebook.internal.j.b.ThreadCheck);
        }
    }

    public CrashShieldCallback(int i) {
        this.mode = i;
    }
}
