/*
 * Shows a message with a cancel button and a confirm button, each wired to its own listener, and
 * lets callers replace the message and both button labels. The layout and views are set up in the
 * constructor, so setContent works before show. Neither button dismisses the dialog; the listeners
 * must do that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

public class ContentDialog extends Dialog {
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Both listeners are optional; when one is null, its button does nothing.
     */
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public ContentDialog (@NonNull Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_privacy_exit_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // Touching outside also makes back cancel; either way the cancel listener is told.
        setOnCancelListener(dialog -> onCancelClick(null));
        initViews();
    }

    private void onCancelClick(View view){
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
    private void onConfirmClick(View view){
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
    private void initViews () {
        titleView = findViewById(R.id.tv_notice);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_sure);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Each argument is applied only when it is non-empty, so null or "" keeps the layout's own
     * text. For example, setContent(null, "", "OK") changes only the confirm label. Returns this
     * for chaining.
     */
    public ContentDialog setContent (String content, String cancelContent, String confirmText) {
        if (titleView != null && !TextUtils.isEmpty(content)) {
            titleView.setText(content);
        }
        if (cancelButton != null && !TextUtils.isEmpty(cancelContent)) {
            cancelButton.setText(cancelContent);
        }
        if (confirmButton != null && !TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface CancelListener{
        void onCancel();
    }
    public interface ConfirmListener {
        void onConfirm();
    }
}
