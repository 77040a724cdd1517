package app.ui.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import kotlin.jvm.internal.Intrinsics;

public final class CityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView cityIcon;
    public final TextView cityName;

    /**
     * Looks up both views once per holder. The null checks throw straight away if the layout lacks
     * iv_city or tv_city_name, rather than failing later at bind time.
     */
    public CityViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.iv_city);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_city)");
        cityIcon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_city_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_city_name)");
        cityName = (TextView) findViewById2;

    }

}
