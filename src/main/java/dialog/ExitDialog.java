package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

/**
 * Shown when the privacy terms are refused: agree goes on as the privacy dialog's agree does,
 * cancel leaves the app. Each button closes the dialog before notifying the listener.
 */
public class ExitDialog extends Dialog {
    private Listener listener;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;

    public ExitDialog(@NonNull Context context, Listener listener) {
        super(context, R.style.customDialog);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_exit_layout);
        contentText = findViewById(R.id.tv_notice);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_sure);
        contentText.setText("您需要同意隐私政策才能继续使用本应用");
        cancelButton.setText("退出");
        confirmButton.setText("同意");
        cancelButton.setOnClickListener(ExitDialog.this::onCancelClick);
        confirmButton.setOnClickListener(ExitDialog.this::onAgreeClick);
    }

    private void onAgreeClick(View view) {
        cancel();
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void onCancelClick(View view) {
        cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onAgree();

        void onCancel();
    }
}
