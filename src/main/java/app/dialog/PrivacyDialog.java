/*
 * Asks the user to accept the service agreement and the privacy policy, and reports agree or
 * refuse to the Listener passed to the constructor. The notice text gets two clickable, coloured
 * ranges, and each opens BaseWebViewActivity with the extras type and url. Back and outside touch
 * are disabled, so the agree or refuse control must close the dialog. Views are bound and the
 * spans are applied in onCreate, on the first show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseWebViewActivity;

public class PrivacyDialog extends Dialog {
    private Listener listener;
    private Button agreeButton;
    private TextView refuseButton;
    private TextView contentText;
    /**
     * The span offsets in setLinkText are fixed character indexes into this exact string, so any
     * change to its wording must move them as well.
     */
    private String privacyText = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《服务协议》与《隐私政策》内的所有条款。";

    public PrivacyDialog (@NonNull Context context, Listener listener) {
        super(context, R.style.customDialogFull);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setLinkText(TextView contentText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(privacyText);

        // Launches the web view screen from the dialog's context with the keys type and url; the
        // agreement span below differs only in those two values.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick (View widget) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("type", "隐私政策");
                intent.putExtra("url", "https://static.example/h5/app/privacy.html");
                getContext().startActivity(intent);
            }
        };

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick (View widget) {
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("type", "服务协议");
                intent.putExtra("url", "https://static.example/h5/app/agreement.html");
                getContext().startActivity(intent);
            }
        };

        // 《服务协议》 spans characters 50-56 and 《隐私政策》 spans 57-63 of privacyText
        builder.setSpan(privacySpan, 57, 63, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // End indexes are exclusive, so 50 to 56 covers 《 at 50 through 》 at 55, and 与 at 56 stays
        // plain.
        builder.setSpan(agreementSpan, 50, 56, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cyan)), 50, 56, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cyan)), 57, 63, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        contentText.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * cancel closes the dialog before the listener runs; the refuse path follows the same order
     * and then calls onCancel.
     */
    private void onAgreeClick(View view) {
        cancel();
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void onRefuseClick(View view) {
        cancel();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        agreeButton = findViewById(R.id.btn_agree);
        refuseButton = findViewById(R.id.close);
        contentText = findViewById(R.id.tv_notice);
        setLinkText(contentText);
        agreeButton.setOnClickListener(this::onAgreeClick);
        refuseButton.setOnClickListener(this::onRefuseClick);
    }

    public interface Listener {
        void onAgree();

        void onCancel();
    }
}
