package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mirarex.vpn.bestnet.freevpn.proxy.R;

import o.n.b.l;

import s.s.b.j;

/**
 * Dialog with a single button that shows the retry-connect message.
 */
public final class ConnectRetryDialog extends l {

    @Override
    public Dialog B0(Bundle savedInstanceState) {
        // Only a positive button is set here. Neither a negative button nor cancel handling is
        // added.
        AlertDialog alertDialog = new AlertDialog.Builder(this.j())
                .setMessage(this.C(R.string.retry_connect))
                .setPositiveButton(this.C(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // OK only calls A0(false, false). Nothing here retries the connection.
                        ConnectRetryDialog.this.A0(false, false);
                    }
                })
                .create();
        j.d(alertDialog, "AlertDialog.Builder(cont…) }\n            .create()");
        return alertDialog;
    }

}
