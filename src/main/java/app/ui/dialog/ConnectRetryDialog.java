/*
 * Dialog fragment that shows the retry-connect message with a single OK button. onCreateDialog
 * builds a framework android.app.AlertDialog from the fragment's context, so it must run while the
 * fragment is attached, since requireContext() throws otherwise.
 */
package app.ui.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import androidx.fragment.app.DialogFragment;


public final class ConnectRetryDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both strings are resolved through getString(), which also needs the fragment to be
        // attached.
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.retry_connect))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // OK only dismisses the dialog. Nothing here retries the connection.
                        ConnectRetryDialog.this.dismiss();
                    }
                })
                .create();
        // Throws with the builder expression as the message if create() returned null, and
        // otherwise hands the dialog to DialogFragment to show.
        Intrinsics.checkNotNullExpressionValue(alertDialog, "AlertDialog.Builder(cont…) }\n            .create()");
        return alertDialog;
    }

}
