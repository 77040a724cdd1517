package app.ad.init;

import android.app.Application;
import android.os.Build;
import android.os.UserManager;

import java.io.File;

public final class ConfigFileProvider extends s.s.b.k implements s.s.a.a {

    // Creates the config file, in device-protected storage while the user is still locked.
    @Override
    public Object b() {
        try {
            Application application;
            // UserManager.isUserUnlocked exists only from API 24. Older devices always take
            // h.c.a.b.a().
            if (Build.VERSION.SDK_INT >= 24) {
                if (!((UserManager) h.c.a.b.f_3.getValue()).isUserUnlocked()) {
                    application = h.c.a.b.c();
                } else {
                    application = h.c.a.b.a();
                }
            } else {
                application = h.c.a.b.a();
            }

            // The no-backup directory keeps the config out of automatic backups.
            File file = (new File(application.getNoBackupFilesDir(), "shadowsocks.conf"));
            if (!file.exists()) {
                File parent = file.getParentFile();
                if ((parent == null || !parent.exists()) && parent != null) {
                    parent.createNewFile();
                }
            }

            // createNewFile returns false without error when the file exists, so repeated calls
            // reuse it.
            file.createNewFile();
            return file;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final ConfigFileProvider INSTANCE;

    public ConfigFileProvider() {
        super(0);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ConfigFileProvider provider = new ConfigFileProvider();
        INSTANCE = provider;
    }
}
