package app.vpn.client.core.module.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.mirarex.vpn.bestnet.freevpn.proxy.ui.location.LocationActivity

/** Opens the location screen; the result says whether a server was chosen there. */
class ServerSelectContract : ActivityResultContract<Void?, Boolean>() {
    override fun createIntent(context: Context, input: Void?): Intent = Intent(context, LocationActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
