/*
 * Binds one CityInfo to a row click, so each tap passes that same city to onCityClick, whose Unit
 * result is ignored.
 */
package app.ui.location;

import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CityClickListener implements View.OnClickListener {
    public final Function1<? super CityInfo, Unit> onCityClick;
    public final CityInfo city;

    public CityClickListener(Function1<? super CityInfo, Unit> onCityClick, CityInfo cityInfo) {
        this.onCityClick = onCityClick;
        // The city is fixed at construction, so a row showing another city needs a new listener.
        this.city = cityInfo;
    }

    @Override
    public final void onClick(View view) {
        onCityClick.invoke(city);
    }
}
