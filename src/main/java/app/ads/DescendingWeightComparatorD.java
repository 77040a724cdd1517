/*
 * Comparator for Autism elements that sorts by weight in descending order. Any other element type
 * throws ClassCastException at the cast.
 */
package app.ads;

import kotlin.comparisons.ComparisonsKt;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.Autism;

import java.util.Comparator;

public final class DescendingWeightComparatorD<T> implements Comparator<T> {
    // Highest weight first.
    @Override
    public final int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((Autism) t1).getWeight(), ((Autism) t).getWeight());
    }
}
