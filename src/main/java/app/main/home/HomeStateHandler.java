/*
 * Turns VPN state updates into home-screen data posted to viewModel.homeData. Connected always
 * posts the connected look. Stopped posts the disconnected look only under the condition below,
 * and any other state posts nothing.
 */
package app.main.home;

import android.view.View;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.mirarex.vpn.bestnet.freevpn.proxy.R;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.HomeUIData;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import vpn.core.service.State;

public final class HomeStateHandler extends Lambda implements Function1 {
    public final MainViewModel viewModel;

    public HomeStateHandler(MainViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object value) {
        State state = (State) value;
        Intrinsics.checkNotNullParameter(state, "it");
        if (state == State.Connected) {
            // postValue lets this run off the main thread; the first argument is 360f here against
            // 0f in the Stopped branch.
            viewModel.homeData.postValue(new HomeUIData(360f, false, 0, View.INVISIBLE, View.VISIBLE, R.mipmap.ic_connected, R.mipmap.ic_home_button_connected, true));
        } else if (state == State.Stopped) {
            // If connecting is false or skipAutoConnect is true, a Stopped state leaves homeData
            // unchanged.
            if (viewModel.connecting && !viewModel.skipAutoConnect) {
                viewModel.homeData.postValue(new HomeUIData(0f, false, 0, View.INVISIBLE, View.VISIBLE, R.mipmap.ic_disconnect, R.mipmap.ic_home_button_gray, false));
            }
        }
        return Unit.INSTANCE;
    }
}
