// Stand-in for the VPN core (see README "Stand-ins"): a connection's traffic figures, which no caller reads.
package vpn.core.service;

public final class TrafficStats {
}
