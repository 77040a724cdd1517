// Stand-in for the VPN core (see README "Stand-ins"): the service's states, and whether each can be stopped.
package vpn.core.service;

public enum State {
    Idle(false),
    Connecting(true),
    Connected(true),
    Stopping(false),
    Stopped(false);

    public final boolean canStop;

    State(boolean canStop) {
        this.canStop = canStop;
    }
}
