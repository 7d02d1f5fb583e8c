/*
 * Shows a single close button that notifies a CloseListener and then dismisses the dialog. Back
 * and outside touch are disabled and the search key is swallowed, so the button is the only way to
 * close it. The layout, window flags and views are all set up in onCreate, on the first show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garnovik.gametool.R;

public class CloseDialog extends Dialog {
    private CloseListener listener;
    private TextView closeButton;

    public CloseDialog (Context context) {
        super(context, R.style.customDialog);
    }

    private void initViews() {
        closeButton = findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick (View view) {
        if (listener != null) {
            listener.onClose();
        }
        // Dismiss runs after the listener, so the dialog is still showing while the listener runs.
        // With a null listener the button only closes the dialog.
        dismiss();
    }

    private void initWindow () {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Returning true marks the search key as handled; every other key returns false and gets
        // the default handling.
        setOnKeyListener((dialog, keyCode, event) -> isSearchKey(dialog, keyCode, event));
    }

    public CloseDialog setListener(CloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_layout);
        initWindow();
        initViews();
    }

    // consumes the search key so it cannot act on the dialog
    private static boolean isSearchKey (DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    public interface CloseListener {
        void onClose();
    }
}
