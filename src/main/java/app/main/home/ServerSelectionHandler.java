/*
 * Handles a BestServer result for a city. With no server list it sets viewModel.stopping.
 * Otherwise it launches a PickServerJob on the IO dispatcher in the view model's scope, so
 * clearing the view model cancels the job.
 */
package app.main.home;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.BestServer;
import com.mirarex.vpn.bestnet.freevpn.proxy.data.CityInfo;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;

import java.util.List;


public final class ServerSelectionHandler extends Lambda implements Function1 {
    public final MainViewModel viewModel;
    public final CityInfo city;

    public ServerSelectionHandler(MainViewModel viewModel, CityInfo city) {
        super(1);
        this.viewModel = viewModel;
        this.city = city;
    }


    @Override
    public Object invoke(Object value) {
        BestServer bestServer = (BestServer) value;
        Intrinsics.checkNotNullParameter(bestServer, "it");
        List<BestServer.ServerInfo> sru = bestServer.getSru();
        // A null list and an empty list take the same path.
        if (sru == null || sru.isEmpty()) {
            viewModel.stopping = true;
        } else {
            // launch returns at once, so this callback returns Unit without waiting for the job,
            // which gets this handler and the list.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new PickServerJob(this, sru).invoke(continuation));
        }
        return Unit.INSTANCE;
    }
}
