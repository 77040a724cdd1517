package app.main.home;

import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import java.util.List;

import m.a.o0;
import s.m_2;
import s.s.a.l;
import s.s.b.j;
import s.s.b.k;

public final class ServerSelectionHandler extends k implements l {
    public final MainViewModel viewModel;
    public final CityInfo city;

    public ServerSelectionHandler(MainViewModel viewModel, CityInfo city) {
        super(1);
        this.viewModel = viewModel;
        this.city = city;
    }


    @Override
    public Object j(Object p1) {
        BestServer bestServer = (BestServer) p1;
        j.e(bestServer, "it");
        List<BestServer.ServerInfo> sru = bestServer.getSru();
        // A null or empty server list only sets stopping. A non-empty list is handed to
        // PickServerJob.
        if (sru == null || sru.isEmpty()) {
            viewModel.stopping = true;
        } else {
            h.g.b.d.a.t0(o.i.b.g.D(viewModel), o0.c, null, new PickServerJob(this, sru, null), 2, null);
        }
        return m_2.a;
    }
}
