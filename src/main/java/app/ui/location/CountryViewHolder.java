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

    /**
     * Caches the four row views once per holder, so binding does not repeat the lookups. Each
     * lookup is null-checked, so an item layout missing iv_country, tv_country_name, iv_select or
     * iv_arrow fails when the holder is created. A view of the wrong type throws
     * ClassCastException.
     */
    public CountryViewHolder(View itemView) {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.iv_country);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_country)");
        flagIcon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_country_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_country_name)");
        countryName = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.iv_select);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_select)");
        selectIcon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.iv_arrow);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.iv_arrow)");
        arrowIcon = (ImageView) findViewById4;

    }

    /** Shows the country's flag, name and arrow; a tap on the row runs onSelect. */
    public void bind(CountryInfo info, Function0<Unit> onSelect) {
        Integer flag = CityFlags.cityFlags.get(info.getKod());
        flagIcon.setImageResource(flag == null ? R.mipmap.ic_fast_server : flag);
        countryName.setText(info.getJmeno());
        selectIcon.setVisibility(info.getSelect() ? View.VISIBLE : View.INVISIBLE);
        arrowIcon.setImageResource(info.getArrow());
        itemView.setOnClickListener(new CountrySelectClickListener(onSelect));
    }

}
