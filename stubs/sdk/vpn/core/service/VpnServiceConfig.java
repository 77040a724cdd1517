// Stand-in for the VPN core (see README "Stand-ins"): which service class the app starts.
package vpn.core.service;

public final class VpnServiceConfig {
    public static final Class<VpnService> serviceClass = VpnService.class;

    private VpnServiceConfig() {
    }
}
