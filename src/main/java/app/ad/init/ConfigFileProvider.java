/*
 * A no-argument Kotlin function object that picks a storage context and returns a config file in
 * that context's no-backup files directory, creating the file if needed. IpSpeedCheck wraps
 * INSTANCE in a lazy holder, so in that use the body runs at most once. Checked I/O exceptions are
 * rethrown unchanged but undeclared through sneakyThrow.
 */
package app.ad.init;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import android.app.Application;
import android.os.Build;
import android.os.UserManager;

import java.io.File;

import vpn.core.VpnManager;

public final class ConfigFileProvider extends Lambda implements Function0 {

    // Creates the config file, in device-protected storage while the user is still locked.
    @Override
    public Object invoke() {
        try {
            Application application;
            // UserManager.isUserUnlocked exists only from API 24. Older devices always take
            // VpnManager.app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!VpnManager.INSTANCE.getUserManager().isUserUnlocked()) {
                    // Device-protected storage can be read before the user first unlocks after
                    // boot, while the credential-protected storage of VpnManager.app cannot.
                    application = VpnManager.INSTANCE.getDeviceStorage();
                } else {
                    application = VpnManager.app;
                }
            } else {
                application = VpnManager.app;
            }

            File file = (new File(application.getNoBackupFilesDir(), "shadowsocks.conf"));
            if (!file.exists()) {
                File parent = file.getParentFile();
                if ((parent == null || !parent.exists()) && parent != null) {
                    parent.createNewFile();
                }
            }

            // createNewFile does nothing and returns false when the file already exists, so
            // existing contents are kept on every path.
            file.createNewFile();
            return file;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final ConfigFileProvider INSTANCE;

    public ConfigFileProvider() {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments, matching
        // Function0.
        super(0);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    static {
        INSTANCE = new ConfigFileProvider();
    }
}
