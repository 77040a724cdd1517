package app.ui.startup;

import android.os.Bundle;

import base.BaseActivity;
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;

import o.r.d0;

/**
 * onCreate casts this to StartupActivity, so any other subclass throws ClassCastException.
 */
public abstract class StartupBaseActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM> implements p.a.b.b {

    /**
     * Volatile so the double-checked locking in e() never exposes a half-built manager.
     */
    public volatile p.a.a.c.c.a componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    // Creates the component manager lazily, with double-checked locking.
    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new p.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected once, before the activity is created.
        if (!injected) {
            // Set first so that a repeated onCreate on this instance never injects again.
            injected = true;
            ((StartupInjector) e()).inject((StartupActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public d0.b p() {
        return h.g.b.d.a.Q(this);
    }
}
