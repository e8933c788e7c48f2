/*
 * Two-button dialog on two_button_dialog whose button actions the caller supplies after
 * construction; until a listener is set, a tap does nothing.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.battery.saver.power.R;

/**
 * Tells that a newer version is out, with an update and a cancel button.
 */
public class UpdateDialog extends Dialog {
    private final Button confirmButton;
    private final Button cancelButton;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.two_button_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.update_message);
        // Kept in fields because the setters attach listeners after the constructor has finished.
        confirmButton = findViewById(R.id.dialog_confirm);
        confirmButton.setText(R.string.update_now);
        cancelButton = findViewById(R.id.dialog_cancel);
        cancelButton.setText(R.string.cancel);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // The button does not dismiss the dialog by itself; the listener must call dismiss if the
        // dialog should close, as the update test expects after a confirm tap.
        confirmButton.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        // This takes a View.OnClickListener, an overload separate from Dialog's own
        // setOnCancelListener, so a cancel by back key or outside tap never reaches it.
        cancelButton.setOnClickListener(listener);
    }
}
