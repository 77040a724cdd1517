/*
 * Function1 that receives a clicked CityInfo and saves it through
 * LocationActivity.saveSelectedServer on the holder's activity.
 */
package app.ui.location;

import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CityCallback extends Lambda implements Function1 {
    public final LocationHolder parent;

    public CityCallback(LocationHolder locationHolder) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.parent = locationHolder;
    }

    @Override
    public Object invoke(Object value) {
        CityInfo cityInfo = (CityInfo) value;
        // A null city fails here with an exception naming it, before anything is saved.
        Intrinsics.checkNotNullParameter(cityInfo, "it");
        LocationActivity.saveSelectedServer(parent.activity, cityInfo);
        return Unit.INSTANCE;
    }

}
