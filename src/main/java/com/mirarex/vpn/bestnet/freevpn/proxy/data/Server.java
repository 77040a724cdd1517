/*
 * Holds one mutable integer server type, which defaults to 0 when built with no argument or
 * through the mask constructor with bit 1 set.
 */
package com.mirarex.vpn.bestnet.freevpn.proxy.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 包名: com.mirarex.vpn.bestnet.freevpn.proxy.data
 */
public class Server {
    private int serverType;

    public Server() {
        // Mask 1 has its low bit set, so the marker constructor replaces the passed 0 with the
        // default 0.
        this(0, 1, null);
    }

    public Server(int serverType) {
        this.serverType = serverType;
    }

    // 默认参数构造方法：mask 第1位置位时 serverType 取默认值 0
    public Server(int serverType, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : serverType);
    }

    public final int getServerType() {
        return serverType;
    }

    public final void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
