package app.vpn.client.core.module.common.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.mirarex.vpn.bestnet.freevpn.proxy.R

/** Tells the user that the service is not offered in their region. */
class LocationLimitDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.location_limit)
            .setPositiveButton(R.string.ok, null)
            .create()
}
