/*
 * Function1 that takes a loaded server list, puts it into the location screen's adapter and then
 * hides the loading text.
 */
package app.ui.location;

import android.view.View;
import android.widget.TextView;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServerListCallback extends Lambda implements Function1 {
    public final LocationActivity activity;

    public ServerListCallback(LocationActivity locationActivity) {
        super(1);
        this.activity = locationActivity;
    }

    @Override
    public Object invoke(Object value) {
        List list = (List) value;
        Intrinsics.checkNotNullParameter(list, "it");
        // An empty list leaves the adapter's current rows in place, but loading is still hidden
        // below.
        if (!list.isEmpty()) {
            // Replace both the displayed rows and the full country list
            LocationServerAdapter adapter = (LocationServerAdapter) activity.serverAdapter.getValue();
            Objects.requireNonNull(adapter);
            Intrinsics.checkNotNullParameter(list, "servers");
            adapter.rows.clear();
            // Both lists receive the same element references from the incoming list.
            adapter.rows.addAll(list);
            adapter.countries.clear();
            adapter.countries.addAll(list);
            // Redraws every row, since the whole content changed.
            adapter.notifyDataSetChanged();
        }
        TextView textView = activity.loadingView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }
        // A null loadingView means the activity's loading property was never set. This call always
        // throws, so the throw after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("loading");
        throw null;
    }

}
