/*
 * Settings screen with a daily-notice toggle, the app version and a link to feedback. The toggle's
 * state lives on the backend as UserPushNotification records keyed by the installation id: a
 * record marked forbidden means off, while no record or an unflagged one leaves it on. afterViews
 * shows the toggle on, then fetchToggole turns it off if a forbidden record exists. Each user
 * toggle runs toggleNotice in the background, which adds or deletes the record and then sets the
 * toggle on the UI thread.
 */
package com.valsafen.weixindaily.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.valsafen.weixindaily.R;
import com.valsafen.weixindaily.entity.UserPushNotification;
import com.zcw.togglebutton.ToggleButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {

    @ViewById(R.id.dailyNoticeToggleButton)
    ToggleButton dailyNoticeToggleButton;
    @ViewById(R.id.appVersionTextView)
    TextView appVersionTextView;

    @ViewById(R.id.toolbarTextView)
    TextView toolbarTextView;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews(){
        toolbarTextView.setText("设置");
        setSupportActionBar(toolbar);  //和下面俩个属性，这里是把toolbar当做actionbar来处理
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Turned on before the listener is attached, so this default does not reach toggleNotice
        // or the backend.
        dailyNoticeToggleButton.toggleOn();
        dailyNoticeToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                toggleNotice(on);
            }
        });
        // Shows the versionName from the package manager, or an empty string if the package lookup
        // fails.
        appVersionTextView.setText(getVersion(getApplicationContext()));
        fetchToggole();
    }

    @Click({R.id.userFeedbackLayout})
    public void feedback(){
        FeedbackActivity_.intent(this).start();
    }

    private String getVersion(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Background
    public void fetchToggole(){
        // The code allows getFirst to return null; that case and a record without the forbidden
        // flag both leave the toggle on.
        AVQuery<UserPushNotification> query = AVQuery.getQuery(UserPushNotification.class);
        query.whereEqualTo("installationId", AVInstallation.getCurrentInstallation().getInstallationId());
        try {
            UserPushNotification userPushNotification = query.getFirst();
            if(userPushNotification != null){
                if(userPushNotification.isForbidden()) init(false);
            }
        } catch (AVException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    public void init(boolean toggleOn){
        if(toggleOn) dailyNoticeToggleButton.setToggleOn();
        else dailyNoticeToggleButton.setToggleOff();
    }

    @Background
    public void toggleNotice(boolean on){
        // Cases: on with a record deletes it; off with no record creates a forbidden one. On with
        // no record, and off with an existing record, change nothing on the backend.
        AVQuery<UserPushNotification> query = AVQuery.getQuery(UserPushNotification.class);
        query.whereEqualTo("installationId", AVInstallation.getCurrentInstallation().getInstallationId());
        try {
            UserPushNotification userPushNotification = query.getFirst();
            if(userPushNotification != null){
                if(on) userPushNotification.delete();
            }

            // userPushNotification still refers to the fetched object after delete, so this branch
            // runs only when no record was found.
            if(userPushNotification == null && !on){
                UserPushNotification userPushNotification1 = new UserPushNotification();
                userPushNotification1.setForbidden(true);
                // The installation id ties the record to this device and matches the query in
                // fetchToggole.
                userPushNotification1.setInstallationId(AVInstallation.getCurrentInstallation().getInstallationId());
                userPushNotification1.save();
            }

            // Sets the toggle to the requested state once the backend step has finished without an
            // exception.
            success(on);
        } catch (AVException e) {
            e.printStackTrace();
            // The save or delete failed, so the toggle goes back to the state it had.
            success(!on);
        }
    }

    @UiThread
    public void success(boolean on){
        if(on) dailyNoticeToggleButton.setToggleOn();
        else dailyNoticeToggleButton.setToggleOff();
    }
}
