package dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dialog.ContentDialog;

/**
 * Shown when the privacy terms are refused: agree goes on as the privacy dialog's agree does,
 * cancel leaves the app. Each button closes the dialog before notifying the listener.
 */
public class ExitDialog extends ContentDialog {

    public ExitDialog(@NonNull Context context, Listener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        setContent("您需要同意隐私政策才能继续使用本应用", "退出", "同意");
        setCancelListener(() -> {
            dismiss();
            listener.onCancel();
        });
        setConfirmListener(() -> {
            dismiss();
            listener.onAgree();
        });
    }

    public interface Listener {
        void onAgree();

        void onCancel();
    }
}
