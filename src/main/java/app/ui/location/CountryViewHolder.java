/*
 * RecyclerView holder for a country row. The constructor looks up the flag, name, select and arrow
 * views once and fails if any is absent, and bind copies one CountryInfo into them and wires the
 * row's tap to onSelect.
 */
package app.ui.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import app.ad.init.CityFlags;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CountryInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CountryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView flagIcon;
    public final TextView countryName;
    public final ImageView selectIcon;
    public final ImageView arrowIcon;

    public CountryViewHolder(View itemView) {
        super(itemView);

        View flagView = itemView.findViewById(R.id.iv_country);
        Intrinsics.checkNotNullExpressionValue(flagView, "itemView.findViewById(R.id.iv_country)");
        flagIcon = (ImageView) flagView;
        View nameView = itemView.findViewById(R.id.tv_country_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_country_name)");
        countryName = (TextView) nameView;
        View selectView = itemView.findViewById(R.id.iv_select);
        Intrinsics.checkNotNullExpressionValue(selectView, "itemView.findViewById(R.id.iv_select)");
        selectIcon = (ImageView) selectView;
        View arrowView = itemView.findViewById(R.id.iv_arrow);
        Intrinsics.checkNotNullExpressionValue(arrowView, "itemView.findViewById(R.id.iv_arrow)");
        arrowIcon = (ImageView) arrowView;

    }

    /** Shows the country's flag, name and arrow; a tap on the row runs onSelect. */
    public void bind(CountryInfo info, Function0<Unit> onSelect) {
        Integer flag = CityFlags.cityFlags.get(info.getKod());
        // Flags come from the same CityFlags map as city rows, keyed by the country's code, and an
        // unmapped code shows ic_fast_server.
        flagIcon.setImageResource(flag == null ? R.mipmap.ic_fast_server : flag);
        countryName.setText(info.getJmeno());
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // selected or not.
        selectIcon.setVisibility(info.getSelect() ? View.VISIBLE : View.INVISIBLE);
        // getArrow must yield a drawable resource id, which is set as given.
        arrowIcon.setImageResource(info.getArrow());
        // Replaces any listener left by an earlier bind of this recycled row.
        itemView.setOnClickListener(new CountrySelectClickListener(onSelect));
    }

}
