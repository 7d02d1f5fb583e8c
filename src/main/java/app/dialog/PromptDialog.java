/*
 * Shows a prompt with a confirm button and a close icon; both report to a PromptListener and both
 * close the dialog. Back and outside touch are disabled and the search key is swallowed. The
 * layout and views are bound in onCreate, which runs on the first show, so clicks work only after
 * show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovik.gametool.R;

public class PromptDialog extends Dialog {
    private PromptListener listener;
    private TextView messageView;
    private String message;
    private Button confirmButton;
    private ImageView closeImage;

    public PromptDialog (Context context) {
        super(context, R.style.customDialog);
    }

    private void initViews() {
        confirmButton = findViewById(R.id.btn_sure);
        closeImage = findViewById(R.id.close);

        confirmButton.setOnClickListener(this::onConfirmClick);
        closeImage.setOnClickListener(this::onCloseClick);
    }

    /**
     * Confirm dismisses before calling onConfirm, but close calls onClose first and dismisses
     * after. Keep this order if a listener depends on whether the dialog is still showing.
     */
    private void onConfirmClick(View view){
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
    private void onCloseClick(View view){
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    private void initWindow () {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Only the search key is consumed; back needs no handling because the dialog cannot be
        // cancelled.
        setOnKeyListener((dialog, keyCode, event) -> isSearchKey(dialog, keyCode, event));
    }

    public PromptDialog setListener(PromptListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_layout);
        messageView = findViewById(R.id.tv_message);
        initWindow();
        initViews();
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    // consumes the search key so it cannot act on the dialog
    private static boolean isSearchKey (DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
    public interface PromptListener{
        void onConfirm();
        void onClose();
    }

}
