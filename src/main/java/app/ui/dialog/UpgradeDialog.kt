package app.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.mirarex.vpn.bestnet.freevpn.proxy.R
import com.mirarex.vpn.bestnet.freevpn.proxy.data.UpgradeInfo

/**
 * Offers the new version vze with its notes iace; "upgrade" opens its link tul. Version check 3
 * can't be put off: the dialog then has no "later" and can't be cancelled.
 */
class UpgradeDialog(private val info: UpgradeInfo) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = info.csta != 3
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.new_version, info.vze))
            .setMessage(info.iace)
            .setPositiveButton(R.string.upgrade) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.tul)))
            }
        if (info.csta != 3) builder.setNegativeButton(R.string.later, null)
        return builder.create()
    }
}
