/*
 * Shows a single confirm button that notifies a Callback, with the layout and view set up in the
 * constructor. Confirm does not dismiss the dialog, so the callback must. Touching outside cancels
 * it without telling the callback, because no cancel listener is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

public class SimpleDialog extends Dialog {
    private TextView confirmButton;
    private Callback listener;

    public SimpleDialog (@NonNull Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_setpre_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void onConfirmClick (View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void initViews () {
        confirmButton = findViewById(R.id.tv_sure);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onConfirm();
    }
}
