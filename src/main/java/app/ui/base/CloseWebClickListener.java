/*
 * Click listener that finishes the given WebActivity, which closes that screen on any tap of the
 * view it is set on.
 */
package app.ui.base;

import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.WebActivity;

public final class CloseWebClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public CloseWebClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
