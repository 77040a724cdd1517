/*
 * Sorts BestServer.ServerInfo items by ascending ping through compareValues; any other element
 * type throws ClassCastException at the casts.
 */
package app.main.home;

import kotlin.comparisons.ComparisonsKt;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer;

import java.util.Comparator;

public final class PingComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((BestServer.ServerInfo) first).getPing(), ((BestServer.ServerInfo) second).getPing());
    }
}
