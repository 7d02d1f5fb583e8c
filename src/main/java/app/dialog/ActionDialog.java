/*
 * Presents a titled prompt with a close icon and a confirm button, and passes each choice to one
 * ClickListener. The layout is set and the views are bound in the constructor, so setTitle can be
 * called before show. Neither handler dismisses the dialog, so closing it is left to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

public class ActionDialog extends Dialog {
    /**
     * May stay null; each handler checks for it and does nothing when it is unset.
     */
    private ClickListener listener;
    private TextView titleView;
    private ImageView closeImage;
    private Button confirmButton;

    public ActionDialog (@NonNull Context context) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_action_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // Touching outside also makes back cancel; either way the listener's onClose is told.
        setOnCancelListener(dialog -> onCloseClick(null));
        initViews();
    }

    private void onCloseClick(View view){
        if (listener != null) {
            listener.onClose();
        }
    }
    private void onConfirmClick(View view){
        if (listener != null) {
            listener.onConfirm();
        }
    }
    private void initViews () {
        closeImage = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.btn_confirm);
        titleView = findViewById(R.id.tv_notice);
        closeImage.setOnClickListener(this::onCloseClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Returns this so calls can be chained, as in setTitle(t).show(). titleView is already bound
     * by the constructor, so the text takes effect at once.
     */
    public ActionDialog setTitle (String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onConfirm();
        void onClose();
    }
}
