package app.ad.init;

import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import m.a.a.n_2;
import m.a.c1;

import org.json.JSONObject;

import s.s.b.j;

public final class IpSpeedCheck {

    public static final IpSpeedCheck INSTANCE = new IpSpeedCheck();
    public static final String nativeBinaryPath;
    public static final s.e configFile;
    public static final String configPath;

    // Writes the profile's config file and returns the command line for the local proxy binary.
    public final ArrayList<String> buildArgs(h.c.a.i.a data) {
        try {
            JSONObject json = h.c.a.i.a.c(data, null, 1);
            json.put("local_address", "127.0.0.1");
            json.put("local_port", 1080);
            json.put("udp_max_associations", 256);
            // The config is written before the args are built, because the command points the
            // binary at configPath.
            File file = (File) configFile.getValue();
            String relay = json.toString();
            s.r.c.e(file, relay, null, 2);
            ArrayList args = s.n.e.a(new String[]{nativeBinaryPath, "-c", configPath, "--udp-bind-addr", "127.0.0.1:1080"});
            URI dns = null;
            try {
                dns = new URI("unix://local_dns_path");
            } catch (Exception ignored) {
            }

            if (dns != null) {
                String host = dns.getHost();
                String[] dnsArgs = new String[]{"--dns-addr", "127.0.0.1:5450", "--local-dns-addr", "local_dns_path", "--remote-dns-addr",
                        (host == null ? "0.0.0.0" : host) + ':' + (dns.getPort() < 0 ? 53 : dns.getPort())};
                h.g.b.d.a.d(args, s.n.e.a(dnsArgs));
            }

            // When data.m equals "all", no ACL is passed. Other values add --acl with the route
            // file's path.
            if (!j.a(data.m, "all")) {
                args.add("--acl");
                args.add(h.c.a.d.a.a_2.b(h.c.a.d.a.a_4, "route", null, 2).getAbsolutePath());
            }

            return args;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void stopCheck(h.c.a.f.k pool) {
        h.g.b.d.a.t0(c1.g, n_2.b, null, new StopCheckCoroutine(pool, null), 2, null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public IpSpeedCheck() {
    }

    static {
        String nativeLibraryDir = BestVpnApp.getInstance().getApplicationInfo().nativeLibraryDir;
        nativeBinaryPath = (new File(nativeLibraryDir, "libsslocal.so")).getAbsolutePath();
        configFile = h.g.b.d.a.v0(ConfigFileProvider.INSTANCE);
        // Computed during class initialization, so the config file is resolved as soon as
        // IpSpeedCheck loads.
        configPath = ((File) configFile.getValue()).getAbsolutePath();
    }
}
