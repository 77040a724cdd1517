package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import h.c.a.f.i;
import s.m_2;
import s.s.a.l;
import s.s.b.j;
import s.s.b.k;

public final class HomeStateHandler extends k implements l {
    public final ConnectTask outer;

    public HomeStateHandler(ConnectTask outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object j(Object p1) {
        i state = (i) p1;
        j.e(state, "it");
        // Connected always shows the connected UI. Stopped changes it only while connecting and
        // not skipping auto-connect; otherwise homeData keeps its current value.
        if (state == i.Connected) {
            outer.viewModel.homeData.i(new HomeUIData(360f, false, 0, 4, 0, R.mipmap.ic_connected, R.mipmap.ic_home_button_connected, true));
        } else if (state == i.Stopped) {
            MainViewModel mainViewModel = outer.viewModel;
            if (mainViewModel.connecting && !mainViewModel.skipAutoConnect) {
                outer.viewModel.homeData.i(new HomeUIData(0f, false, 0, 4, 0, R.mipmap.ic_disconnect, R.mipmap.ic_home_button_gray, false));
            }
        }
        return m_2.a;
    }
}
