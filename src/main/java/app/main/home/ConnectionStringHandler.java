package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import s.m_2;
import s.s.a.l;
import s.s.b.j;
import s.s.b.k;

public final class ConnectionStringHandler extends k implements l {
    public final MainViewModel viewModel;

    public ConnectionStringHandler(MainViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object j(Object p1) {
        String it = (String) p1;
        j.e(it, "it");
        // Any string, including an empty one, only sets stopping; its content is never read.
        viewModel.stopping = true;
        return m_2.a;
    }
}
