/*
 * Closes WifiCheckActivity on click: kinds 0 and 1 both call finish() on the target, which must be
 * that activity. Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.wifi.WifiCheckActivity;

public final class WifiCheckExitListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public WifiCheckExitListener(int kind, Object target) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: ((WifiCheckActivity) target).finish(); break;
            case 1: ((WifiCheckActivity) target).finish(); break;
            default: throw null;
        }
    }
}
