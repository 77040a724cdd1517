package base

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.net.NetRepository
import com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp
import com.mirarex.vpn.bestnet.freevpn.proxy.base.BaseViewModel

/**
 * The base of every screen: sets its layout, hands its view model the context and the app's
 * repository, lets the view model observe the screen's lifecycle, then sets the views up.
 */
abstract class BaseActivity<VM : BaseViewModel<*>> : FragmentActivity() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun getViewModel(): VM

    open fun isFullscreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullscreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(getLayoutId())
        @Suppress("UNCHECKED_CAST")
        (getViewModel() as BaseViewModel<NetRepository>).let {
            it.context = applicationContext
            it.repository = BestVpnApp.context.netRepository
            lifecycle.addObserver(it)
        }
        setupViews()
    }
}
