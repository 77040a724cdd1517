package app.vpn.client.core.module.common.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.mirarex.vpn.bestnet.freevpn.proxy.R

/** Tells that the service is not offered in the user's region; OK closes the app's screen. */
class LocationLimitDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.location_limit)
            .setPositiveButton(R.string.ok) { _, _ -> requireActivity().finish() }
            .create()
    }
}
