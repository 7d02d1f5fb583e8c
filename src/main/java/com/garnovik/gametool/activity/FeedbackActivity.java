/*
 * Collects feedback text and a phone number and checks both locally: empty text or a number that
 * fails ValidationUtil shows a toast and keeps the screen open, otherwise the screen closes with a
 * confirmation toast.
 */
package com.garnovik.gametool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;

import app.util.ValidationUtil;

import toast.ToastUtils;

public class FeedbackActivity extends AppCompatActivity {

    private EditText feedbackContent;
    private EditText phoneNumber;
    private Button submitButton;
    private ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // 初始化控件
        feedbackContent = findViewById(R.id.feedback_content);
        phoneNumber = findViewById(R.id.phone_number);
        submitButton = findViewById(R.id.submit_button);
        backButton = findViewById(R.id.back_button);

        // 绑定点击事件
        backButton.setOnClickListener(this::onBackClick);
        submitButton.setOnClickListener(this::submit);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void submit(View v) {
        // The checks run in order and each returns early, so only the first failing field's toast
        // appears; empty feedback is reported before the phone number is looked at.
        if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
            ToastUtils.show(this, "请输入反馈信");
            return;
        }
        if (!ValidationUtil.isValidPhone(phoneNumber.getText().toString())) {
            ToastUtils.show(this, "请输入有效的手机号");
            return;
        }
        // finish() is called before the toast, but the rest of this click handler still runs, so
        // the confirmation still appears as the screen closes.
        finish();
        ToastUtils.show(this, "已提交");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar home item closes the screen; super is still called for every item and
        // its result is returned.
        if (id == android.R.id.home) {
            // 关闭当前 Activity
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
