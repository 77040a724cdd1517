// Stand-in for the VPN core (see README "Stand-ins"): byte counts of a connection.
package vpn.core.service;

public final class TrafficStats {
    public long txTotal;
    public long rxTotal;
}
