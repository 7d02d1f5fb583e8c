/*
 * Asks the user to pick one of two authorization types, stores the pick under the preference key
 * is_authorize_type and reports it to a SelectListener as a code. Back and outside touch are
 * disabled, so one of the three buttons must close it. Views are bound in onCreate, which runs on
 * the first show, so the buttons only respond after that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

import app.util.SpUtils;

public class AuthTypeDialog extends Dialog {
    private SelectListener listener;
    private TextView otherButton;
    private TextView shizhikuButton;
    private TextView cancelButton;

    public AuthTypeDialog (@NonNull Context context) {
        super(context, R.style.customDialogFull);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onShizhikuClick(View view){
        // The dialog closes first. Then "shizhiku" is stored and reported as 0; the other button
        // does the same with "other" and 1.
        cancel();
        SpUtils.getInstance().put("is_authorize_type", "shizhiku");
        if (listener != null) {
            listener.onSelect(0);
        }
    }
    private void onOtherClick(View view){
        cancel();
        SpUtils.getInstance().put("is_authorize_type", "other");
        if (listener != null) {
            listener.onSelect(1);
        }
    }
    /**
     * Cancel reports 3 and leaves the stored type as it was; 0 and 1 belong to the two choices.
     */
    private void onCancelClick(View view){
        cancel();
        if (listener != null) {
            listener.onSelect(3);
        }
    }

    public AuthTypeDialog setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_layout);
        shizhikuButton = findViewById(R.id.rtv_shizhi_btn);
        otherButton = findViewById(R.id.rtv_other_btn);
        cancelButton = findViewById(R.id.tv_auth_cancel);
        shizhikuButton.setOnClickListener(this::onShizhikuClick);
        otherButton.setOnClickListener(this::onOtherClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    public interface SelectListener {
        void onSelect (int type);
    }
}
