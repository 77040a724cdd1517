/*
 * Receives a string, fails fast on null and sets viewModel.stopping to true; the string's content
 * is never read.
 */
package app.main.home;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainViewModel;


public final class ConnectionStringHandler extends Lambda implements Function1 {
    public final MainViewModel viewModel;

    public ConnectionStringHandler(MainViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        // checkNotNullParameter throws on null, so a null argument never reaches the flag.
        Intrinsics.checkNotNullParameter(it, "it");
        viewModel.stopping = true;
        return Unit.INSTANCE;
    }
}
