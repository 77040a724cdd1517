// Stand-in for the VPN core (see README "Stand-ins"): where a route's access-control list is kept.
package vpn.core.acl;

import java.io.File;

import vpn.core.VpnManager;

public final class Acl {
    private Acl() {
    }

    public static File getFile(String id) {
        return new File(VpnManager.INSTANCE.getDeviceStorage().getNoBackupFilesDir(), id + ".acl");
    }
}
