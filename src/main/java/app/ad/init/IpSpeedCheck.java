/*
 * Prepares and tears down a local proxy probe. buildArgs turns a ProbeRequest into JSON, adds
 * fixed local listener settings, writes the result to the shared config file, and assembles the
 * command line for a native binary in the app's native library directory. stopCheck hands closing
 * a ProbeFlow to StopCheckCoroutine on the main dispatcher. The static initializer reads the lazy
 * config file at once, so ConfigFileProvider runs during class loading and configPath is fixed
 * from then on.
 */
package app.ad.init;

import kotlin.jvm.internal.Intrinsics;
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import vpn.core.acl.Acl;
import vpn.core.process.ProbeFlow;
import vpn.core.profile.ProbeRequest;

import org.json.JSONObject;


public final class IpSpeedCheck {

    public static final IpSpeedCheck INSTANCE = new IpSpeedCheck();
    public static final String nativeBinaryPath;
    public static final Lazy configFile;
    public static final String configPath;

    // Writes the profile's config file and returns the command line for the local proxy binary.
    public final ArrayList<String> buildArgs(ProbeRequest data) {
        try {
            JSONObject json = data.toJson();
            json.put("local_address", "127.0.0.1");
            json.put("local_port", 1080);
            json.put("udp_max_associations", 256);
            File file = (File) configFile.getValue();
            String relay = json.toString();
            // Each call overwrites the whole file, so the binary reads the config of the latest
            // buildArgs call.
            FilesKt.writeText(file, relay, Charsets.UTF_8);
            ArrayList args = CollectionsKt.arrayListOf(new String[]{nativeBinaryPath, "-c", configPath, "--udp-bind-addr", "127.0.0.1:1080"});
            URI dns = null;
            try {
                dns = new URI("unix://local_dns_path");
            } catch (Exception ignored) {
            }

            if (dns != null) {
                String host = dns.getHost();
                String[] dnsArgs = new String[]{"--dns-addr", "127.0.0.1:5450", "--local-dns-addr", "local_dns_path", "--remote-dns-addr",
                        (host == null ? "0.0.0.0" : host) + ':' + (dns.getPort() < 0 ? 53 : dns.getPort())};
                CollectionsKt.addAll(args, (Iterable) CollectionsKt.arrayListOf(dnsArgs));
            }

            // When data.getRoute() equals "all", no ACL is passed. Other values add --acl with the route
            // file's path.
            if (!Intrinsics.areEqual(data.getRoute(), "all")) {
                args.add("--acl");
                // Acl.getFile("route") supplies the path, which is resolved afresh on each call.
                args.add(Acl.getFile("route").getAbsolutePath());
            }

            return args;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void stopCheck(ProbeFlow pool) {
        // The launch returns at once. The close runs later on the main thread in a global scope
        // that no screen lifecycle cancels.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StopCheckCoroutine(pool, null));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public IpSpeedCheck() {
    }

    static {
        String nativeLibraryDir = BestVpnApp.Companion.getContext().getApplicationInfo().nativeLibraryDir;
        nativeBinaryPath = (new File(nativeLibraryDir, "libsslocal.so")).getAbsolutePath();
        configFile = LazyKt.lazy(ConfigFileProvider.INSTANCE);
        // Calling getValue here forces the file to be created during class initialization rather
        // than on first use.
        configPath = ((File) configFile.getValue()).getAbsolutePath();
    }
}
