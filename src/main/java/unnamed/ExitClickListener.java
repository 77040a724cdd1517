/*
 * Handles clicks for LocationActivity, chosen by kind. Kind 0 sets MainActivity.pendingServerCheck
 * and then finishes the activity. Kind 1 calls LocationActivity.refreshList with a null second
 * argument. target must be the LocationActivity, and any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitClickListener(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: MainActivity.pendingServerCheck = true;
                ((LocationActivity) target).finish(); break;
            case 1: LocationActivity.refreshList((LocationActivity) target, null); break;
            default: throw null;
        }
    }
}
