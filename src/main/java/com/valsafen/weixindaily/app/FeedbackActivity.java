/*
 * Takes a feedback text and stores it in the cloud as a UserFeedback tagged with this device's
 * installation id. send checks the text on the UI thread, save does the blocking cloud write on a
 * background thread, and saved returns to the UI thread to show a toast with the outcome. Only a
 * successful save closes the screen, so after a failure the typed text stays for another try.
 */
package com.valsafen.weixindaily.app;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.entity.UserFeedback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Sends the typed feedback as a UserFeedback with this installation's id.
 */
@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

    @ViewById(R.id.feedbackEditText)
    EditText feedbackEditText;

    @ViewById(R.id.toolbarTextView)
    TextView toolbarTextView;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @AfterViews
    public void afterViews() {
        toolbarTextView.setText("意见反馈");
        // setSupportActionBar must run before getSupportActionBar, which otherwise has no bar to
        // return; the default title is hidden because toolbarTextView carries the title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Click(R.id.sendButton)
    public void send() {
        // Trimming makes input of only spaces or line breaks count as empty.
        String feedback = feedbackEditText.getText().toString().trim();
        if (feedback.length() == 0) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        save(feedback);
    }

    @Background
    public void save(String feedback) {
        UserFeedback userFeedback = new UserFeedback();
        userFeedback.setFeedback(feedback);
        userFeedback.setInstallationId(AVInstallation.getCurrentInstallation().getInstallationId());
        try {
            userFeedback.save();
            saved(true);
        } catch (AVException e) {
            // Any cloud error ends here and is reported as a failed send.
            e.printStackTrace();
            saved(false);
        }
    }

    @UiThread
    public void saved(boolean success) {
        if (success) {
            Toast.makeText(this, "反馈已发送，谢谢", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
