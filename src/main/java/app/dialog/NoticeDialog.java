/*
 * Shows a notice with close, later and confirm controls, and only confirm reaches the
 * ActionListener. Back and outside touch are disabled and the search key is swallowed. The views
 * exist only after onCreate, which runs inside the first show, so setMessage stores the text and
 * show applies it after super.show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovik.gametool.R;

public class NoticeDialog extends Dialog {
    private ActionListener listener;
    private ImageView closeImage;
    private TextView contentText;
    private TextView laterButton;
    private TextView confirmButton;
    /**
     * Held until show because contentText is null before onCreate runs. A null or empty value
     * keeps the layout's text.
     */
    private String message;

    public NoticeDialog (Context context) {
        super(context, R.style.customDialog);
    }

    private void initViews() {
        closeImage = findViewById(R.id.close);
        contentText = findViewById(R.id.tv_notice);
        laterButton = findViewById(R.id.tv_later);
        confirmButton = findViewById(R.id.tv_confirm);

        closeImage.setOnClickListener(this::onCloseClick);
        laterButton.setOnClickListener(this::onLaterClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Close and later both dismiss without telling the listener.
     */
    private void onCloseClick(View view){
        dismiss();
    }
    private void onLaterClick(View view){
        dismiss();
    }
    /**
     * The listener runs before dismiss. Both calls happen only when a listener is set.
     */
    private void onConfirmClick(View view){
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    private void initWindow () {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener((dialog, keyCode, event) -> isSearchKey(dialog, keyCode, event));
    }

    public NoticeDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_layout);
        initWindow();
        initViews();
    }

    @Override
    public void show() {
        // Must run first: on the first call, super.show triggers onCreate, which binds
        // contentText.
        super.show();
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }
    }

    // consumes the search key so it cannot act on the dialog
    private static boolean isSearchKey (DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    public interface ActionListener {
        void onConfirm();
    }
}
