/*
 * Click listener that holds a DisconnectedActivity and finishes it when the view it is attached to
 * is tapped.
 */
package app.ui.disconnected;

import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.disconnected.DisconnectedActivity;

public final class CloseDisconnectedClickListener implements View.OnClickListener {
    public final DisconnectedActivity activity;

    public CloseDisconnectedClickListener(DisconnectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
