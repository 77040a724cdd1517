/*
 * Robolectric tests call the app's CrashShieldCallback entries with facebook-core and check the
 * results in three places: the SDK's instrument report directory, the default uncaught-exception
 * handler and the backend's instruments records. setUp requires the SDK to be initialized and
 * empties the report directory, so every count of report files reflects only the current test. The
 * ANR test installs ErrorStateShadow through its Config annotation so the process list reports a
 * chosen error. The signature test edits the package info held by Robolectric's package manager.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy

import android.app.ActivityManager
import android.content.pm.Signature
import android.util.Base64
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import standin.Host
import unnamed.CrashShieldCallback
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest

/** Job J18: the copied Facebook SDK callbacks, ANR check and signature hash run through facebook-core. */
@RunWith(RobolectricTestRunner::class)
class FacebookSdkTest {
    private lateinit var host: Host
    private lateinit var reports: File

    @Before
    fun setUp() {
        host = Host()
        host.backend.records.clear()
        assertTrue(FacebookSdk.isInitialized())
        reports = InstrumentUtility.getInstrumentReportDir()!!
        reports.listFiles()?.forEach { it.delete() }
    }

    /**
     * Report files are told apart by the InstrumentUtility prefix at the start of their names.
     */
    private fun reportFiles(prefix: String) = reports.listFiles()!!.filter { it.name.startsWith(prefix) }

    @Test
    fun withCrashReportOnAnSdkCrashReachesTheHandlerAndLeavesAReport() {
        // Completing CRASH_REPORT with true must come before the default handler is read, because
        // that handler is then required to be a class named CrashHandler.
        CrashShieldCallback.CRASH_REPORT.onCompleted(true)
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        assertEquals("CrashHandler", handler.javaClass.simpleName)
        val crash = IllegalStateException("sdk crash")
        // The single stack frame places the throw inside an SDK class, and exactly one crash
        // report file must result.
        crash.stackTrace = arrayOf(StackTraceElement("com.facebook.appevents.AppEventsLogger", "log", "AppEventsLogger.kt", 1))
        handler.uncaughtException(Thread.currentThread(), crash)
        assertEquals(1, reportFiles(InstrumentUtility.CRASH_REPORT_PREFIX).size)
    }

    @Test
    fun errorReportsGoUpNewestFirstAtMost1000AndAreClearedOnceTaken() {
        // Timestamps 1 to 1005 give 1005 error reports, five more than the 1000 that may be sent.
        for (timestamp in 1..1005) {
            File(reports, "${InstrumentUtility.ERROR_REPORT_PREFIX}$timestamp.json")
                .writeText("""{"timestamp":$timestamp,"error_message":"error $timestamp"}""")
        }
        FacebookSdk.setFacebookDomain("example")
        CrashShieldCallback.ERROR_REPORT.onCompleted(true)
        assertTrue(host.until(10.0) { host.backend.records("instruments").isNotEmpty() })
        // The upload body is the second entry of the first instruments record, URL-decoded before
        // its messages are counted.
        val sent = URLDecoder.decode(host.backend.records("instruments")[0][1], "UTF-8")
        assertEquals(1000, Regex("error \\d+").findAll(sent).count())
        assertTrue(sent.indexOf("error 1005") < sent.indexOf("error 1004"))
        // With newest first and a cap of 1000, timestamps 1 to 5 are dropped; the escaped quote
        // after "error 5" keeps "error 50" and "error 500" from matching.
        assertFalse(sent.contains("error 5\\\""))
        // Once the upload has taken the reports, their files must be gone within five seconds.
        assertTrue(host.until(5.0) { reportFiles(InstrumentUtility.ERROR_REPORT_PREFIX).isEmpty() })
    }

    @Test
    @Config(shadows = [ErrorStateShadow::class])
    fun theAnrCheckRecordsANotRespondingStateOncePerStack() {
        val error = ActivityManager.ProcessErrorStateInfo()
        error.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
        error.uid = android.os.Process.myUid()
        error.shortMsg = "not responding"
        // The error carries this process's uid and the NOT_RESPONDING condition, and
        // ErrorStateShadow returns it for every process-list query.
        ErrorStateShadow.errors = listOf(error)
        // the main thread is held inside the SDK, as in an SDK-caused ANR; the feature callback starts the
        // check from its own thread once the hold began: checked about five times, one stack
        FacebookSdk.sdkInitialize(BestVpnApp.context) {
            Thread { Thread.sleep(500); CrashShieldCallback.STALL_CHECK.onCompleted(true) }.start()
            // The check starts half a second in, so it runs through the remaining 2.25 seconds of
            // the 2.75-second hold.
            Thread.sleep(2750)
        }
        // Repeated checks over the same held stack must still produce exactly one ANR report.
        assertEquals(1, reportFiles(InstrumentUtility.ANR_REPORT_PREFIX).size)
    }

    @Test
    fun theSignatureHashIsEachSignaturesSha1InBase64JoinedByColons() {
        val signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)), Signature(byteArrayOf(4, 5)))
        shadowOf(BestVpnApp.context.packageManager).getInternalMutablePackageInfo(BestVpnApp.context.packageName).signatures = signatures
        // Base64.DEFAULT ends each encoding with a newline, so the expected string keeps a newline
        // before each colon and at its end.
        val expected = signatures.joinToString(":") {
            Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(it.toByteArray()), Base64.DEFAULT)
        }
        assertEquals(expected, com.facebook.internal.f0.CertificateUtil.getCertificateHash(BestVpnApp.context))
        shadowOf(BestVpnApp.context.packageManager).getInternalMutablePackageInfo(BestVpnApp.context.packageName).signatures = arrayOf()
        // With no signatures the hash is the empty string.
        assertEquals("", com.facebook.internal.f0.CertificateUtil.getCertificateHash(BestVpnApp.context))
    }
}

/** A device whose process list reports the errors given. */
@Implements(ActivityManager::class)
class ErrorStateShadow : ShadowActivityManager() {
    companion object {
        /**
         * Held in the companion so a test can set the list before the SDK reads it; it starts
         * empty.
         */
        var errors: List<ActivityManager.ProcessErrorStateInfo> = emptyList()
    }

    @Implementation
    fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> = errors
}
