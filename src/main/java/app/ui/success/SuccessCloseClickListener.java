/*
 * Click handler that finishes its SuccessActivity on any click, whichever view it is attached to.
 */
package app.ui.success;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.success.SuccessActivity;
import android.view.View;

public final class SuccessCloseClickListener implements View.OnClickListener {

    public final SuccessActivity activity;

    public SuccessCloseClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
