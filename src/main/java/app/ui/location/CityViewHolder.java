/*
 * RecyclerView holder for a city row that caches its icon and name views at construction and fills
 * them in bind.
 */
package app.ui.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import app.ad.init.CityFlags;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView cityIcon;
    public final TextView cityName;

    public CityViewHolder(View itemView) {
        super(itemView);
        View iconView = itemView.findViewById(R.id.iv_city);
        // Fails at once if the layout lacks this view, rather than later in bind.
        Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.iv_city)");
        cityIcon = (ImageView) iconView;
        View nameView = itemView.findViewById(R.id.tv_city_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_city_name)");
        cityName = (TextView) nameView;

    }

    /** Shows the city's flag and its numbered name; a tap on the row passes the city on. */
    public void bind(CityInfo city, Function1<? super CityInfo, Unit> onCityClick) {
        Integer flag = CityFlags.cityFlags.get(city.getKod());
        // A code missing from CityFlags.cityFlags falls back to ic_fast_server, so every row shows
        // an icon.
        cityIcon.setImageResource(flag == null ? R.mipmap.ic_fast_server : flag);
        // For example, a getMsto_ev of Paris and an index of 2 give the text Paris 2.
        cityName.setText(city.getMsto_ev() + " " + city.getIndex());
        // A fresh listener on each bind replaces the one left by the row's previous city.
        itemView.setOnClickListener(new CityClickListener(onCityClick, city));
    }

}
