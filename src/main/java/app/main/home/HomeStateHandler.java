package app.main.home;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import vpn.core.service.State;

public final class HomeStateHandler extends Lambda implements Function1 {
    public final MainViewModel outer;

    public HomeStateHandler(MainViewModel outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public Object invoke(Object p1) {
        State state = (State) p1;
        Intrinsics.checkNotNullParameter(state, "it");
        // Connected always shows the connected UI. Stopped changes it only while connecting and
        // not skipping auto-connect; otherwise homeData keeps its current value.
        if (state == State.Connected) {
            outer.homeData.postValue(new HomeUIData(360f, false, 0, 4, 0, R.mipmap.ic_connected, R.mipmap.ic_home_button_connected, true));
        } else if (state == State.Stopped) {
            MainViewModel mainViewModel = outer;
            if (mainViewModel.connecting && !mainViewModel.skipAutoConnect) {
                outer.homeData.postValue(new HomeUIData(0f, false, 0, 4, 0, R.mipmap.ic_disconnect, R.mipmap.ic_home_button_gray, false));
            }
        }
        return Unit.INSTANCE;
    }
}
