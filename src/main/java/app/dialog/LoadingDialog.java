/*
 * Shows a spinning image with a message while blocking back and outside touch. Everything is built
 * in onCreate, which runs on the first show. There the layout is inflated from the stored context,
 * the views are bound and a rotation animation starts that never stops by itself.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garnovik.gametool.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private String message;
    private TextView messageView;
    private ImageView loadingImage;

    public LoadingDialog (@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    private void initWindow () {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_layout, null);
        setContentView(view);
        loadingImage = view.findViewById(R.id.loading_image);
        messageView = view.findViewById(R.id.tv_msg);
        messageView.setText(message);
        initWindow();
        // Turns the image from 0 to 360 degrees every 1000 ms and repeats without end. The linear
        // interpolator keeps the speed constant, so the wrap from 360 back to 0 shows no pause.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
