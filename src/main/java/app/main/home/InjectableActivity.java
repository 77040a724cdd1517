package app.main.home;

import android.os.Bundle;

import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity;

import base.BaseActivity;
import o.r.d0;

public abstract class InjectableActivity<VM extends BaseViewModel<?>> extends BaseActivity<VM> implements p.a.b.b {
    public volatile p.a.a.c.c.a componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object e() {
        // This is double-checked locking. componentManager is volatile, so a thread outside the
        // lock never sees a half-built instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new p.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs once per instance, before super.onCreate.
        if (!injected) {
            injected = true;
            // These casts require the component to be a MainActivityInjector and this activity to
            // be a MainActivity.
            MainActivityInjector inj = (MainActivityInjector) e();
            inj.inject((MainActivity) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public d0.b p() {
        return h.g.b.d.a.Q(this);
    }
}
