/*
 * Passes both names through the fragment's arguments Bundle rather than fields, so RateDialog, a
 * static nested fragment that the system may recreate, can rebuild the same dialog from them.
 */
package d.b.b.d_2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the rate-dialog library that the screens name in this shrunk form (not served
 * here): f_2(packageName, appName).a() gives a dialog asking to rate appName, whose Rate button
 * opens the store page of packageName.
 */
public class f_2 {
    private final String packageName;
    private final String appName;

    public f_2(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public DialogFragment a() {
        Bundle arguments = new Bundle();
        arguments.putString("packageName", packageName);
        arguments.putString("appName", appName);
        RateDialog dialog = new RateDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    public static class RateDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String packageName = getArguments().getString("packageName");
            String appName = getArguments().getString("appName");
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Rate " + appName)
                    .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        }
                    })
                    .setNegativeButton("Not now", null)
                    .create();
        }
    }
}
