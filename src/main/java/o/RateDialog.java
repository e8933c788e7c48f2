/*
 * Two-button dialog on two_button_dialog: the confirm button opens the store page for this
 * package, and the other button just closes it. shouldShow and show share one preferences flag, so
 * a caller checks shouldShow and the first show sets the flag for good. Every way of closing
 * (either button, back key or outside tap) ends in onDismiss, which calls InterstitialManager's
 * show.
 */
package o;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.battery.saver.power.R;

/**
 * Asks the user once to rate the app. Closing it either way shows the interstitial loaded for it.
 */
public class RateDialog extends Dialog {
    private static final String SHOWN = "rate_dialog_shown";

    public RateDialog(final Context context) {
        super(context);
        setContentView(R.layout.two_button_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.rate_message);
        Button rateButton = findViewById(R.id.dialog_confirm);
        rateButton.setText(R.string.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before leaving for the store, so the interstitial is requested even
                // when the store cannot open.
                dismiss();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Logger.logDebug(e);
                }
            }
        });
        Button laterButton = findViewById(R.id.dialog_cancel);
        laterButton.setText(R.string.later);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Android delivers onDismiss through the dialog's handler on a later main-loop turn, which
        // is why the tests idle the looper before checking its effects.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InterstitialManager.getInstance(context).show();
            }
        });
    }

    public static boolean shouldShow() {
        // True until the first show in this install. show itself never checks the flag, so a
        // second show call still displays the dialog.
        return !preferences().getBoolean(SHOWN, false);
    }

    @Override
    public void show() {
        super.show();
        // apply writes to disk later, but the in-memory preferences read true at once, so
        // shouldShow turns false immediately.
        preferences().edit().putBoolean(SHOWN, true).apply();
    }

    private static SharedPreferences preferences() {
        // A separate rate_dialog file, so this flag is independent of the battery_state
        // preferences.
        return AppContext.get().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }
}
