package app.ads;

import com.common.base.prefs.AppConfig;

import s.m_2;
import s.p.d;
import s.p.k.a.e;
import s.p.k.a.h_2;
import s.s.a.p_2;
import s.s.b.j;

/**
 * Task started by BaseAd.recordShow. It ignores its input and only bumps the stored show count.
 */
@e(c = "com.mirarex.vpn.bestnet.freevpn.proxy.ad.BaseAd$saveShowCount$1", f = "BaseAd.kt", l = {}, m = "invokeSuspend")
public final class SaveShowCountTask extends h_2 implements p_2 {

    public SaveShowCountTask(d completion) {
        super(2, completion);
    }

    @Override
    public final d<m_2> a(Object obj, d<?> completion) {
        j.e(completion, "completion");
        // Each call builds a new task, and the obj argument is not kept.
        return (d<m_2>) (d) new SaveShowCountTask(completion);
    }

    @Override
    public final Object i(Object obj, Object completion) {
        return ((SaveShowCountTask) a(obj, (d) completion)).l(m_2.a);
    }

    @Override
    public final Object l(Object $result) {
        h.g.b.d.a.e1($result);
        String key = "ad_show_count";
        j.e(key, "key");
        // A missing key reads as 0, so the first show stores 1.
        int showCount = AppConfig.sharedPreferences.getInt(key, 0);
        String key2 = "ad_show_count";
        j.e(key2, "key");
        AppConfig.sharedPreferences.edit().putInt(key2, showCount + 1).apply();
        return m_2.a;
    }
}
