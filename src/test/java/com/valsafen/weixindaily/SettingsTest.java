/*
 * Tests the settings screen: the daily push toggle, which is expected to be off exactly when this
 * installation has a UserPushNotification row with forbidden set to true; the version text;
 * sending feedback; and the screen a tapped push notification opens. forbiddenRows counts those
 * rows in the in-memory cloud, so it throws AVException when there is no connected network.
 */
package com.valsafen.weixindaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.PushService;
import com.valsafen.weixindaily.app.FeedbackActivity_;
import com.valsafen.weixindaily.app.MainActivity_;
import com.valsafen.weixindaily.app.ReceiveMessageActivity_;
import com.valsafen.weixindaily.app.SettingsActivity_;
import com.valsafen.weixindaily.entity.UserFeedback;
import com.valsafen.weixindaily.entity.UserPushNotification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppFixture {

    private static SettingsActivity_ openSettings() {
        // Each call starts a new main screen and reaches settings through its settings item, so
        // two calls give two independent settings screens.
        MainActivity_ main = start(MainActivity_.class, null);
        main.findViewById(R.id.settingsTextView).performClick();
        return follow(main, SettingsActivity_.class);
    }

    private static boolean pushOn(SettingsActivity_ settings) {
        // The toggle's state is its selected flag, not a checked state.
        return settings.findViewById(R.id.dailyNoticeToggleButton).isSelected();
    }

    private static void tapToggle(SettingsActivity_ settings) {
        settings.findViewById(R.id.dailyNoticeToggleButton).performClick();
        idle();
    }

    private static int forbiddenRows() throws AVException {
        return AVQuery.getQuery(UserPushNotification.class)
                .whereEqualTo("installationId", AVInstallation.getCurrentInstallation().getInstallationId())
                .whereEqualTo("forbidden", true).count();
    }

    @Test
    public void theDailyPushToggleFollowsTheForbiddenRowAndShowsTheVersion() throws Exception {
        SettingsActivity_ settings = openSettings();
        // With no forbidden row, push starts on.
        assertTrue(pushOn(settings));
        assertEquals("1.0.2", ((TextView) settings.findViewById(R.id.appVersionTextView)).getText().toString());

        tapToggle(settings);
        assertFalse(pushOn(settings));
        // Switching off must create exactly one forbidden row, and a settings screen opened
        // afterwards must read it and show off.
        assertEquals(1, forbiddenRows());
        assertFalse(pushOn(openSettings()));

        tapToggle(settings);
        assertTrue(pushOn(settings));
        // Switching back on must leave no forbidden row, whether the row is deleted or cleared.
        assertEquals(0, forbiddenRows());
    }

    @Test
    public void switchingOffTwiceCreatesOneRow() throws Exception {
        SettingsActivity_ first = openSettings();
        SettingsActivity_ second = openSettings();
        tapToggle(first);
        // The second screen still showed on when it was tapped, so its switch-off must not add a
        // second row for the same installation.
        tapToggle(second);
        assertEquals(1, forbiddenRows());
    }

    @Test
    public void aFailedSwitchPutsTheToggleBack() throws Exception {
        SettingsActivity_ settings = openSettings();
        network("down");
        // The change cannot reach the cloud without a network, so the toggle is expected to return
        // to on.
        tapToggle(settings);
        assertTrue(pushOn(settings));
    }

    @Test
    public void feedbackIsSavedWithThisInstallationAndBlankIsNotSent() throws Exception {
        SettingsActivity_ settings = openSettings();
        settings.findViewById(R.id.userFeedbackLayout).performClick();
        FeedbackActivity_ feedback = follow(settings, FeedbackActivity_.class);
        EditText text = feedback.findViewById(R.id.feedbackEditText);

        // Whitespace-only text counts as blank: a prompt toast is shown and nothing is saved.
        text.setText("   ");
        feedback.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AVQuery.getQuery(UserFeedback.class).count());

        text.setText("希望多推送科技文章");
        feedback.findViewById(R.id.sendButton).performClick();
        idle();
        UserFeedback saved = AVQuery.getQuery(UserFeedback.class).getFirst();
        assertEquals("希望多推送科技文章", saved.getFeedback());
        // The saved feedback must carry this installation's id, so that it can be told apart from
        // other devices' feedback.
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(), saved.getInstallationId());
        assertEquals("反馈已发送，谢谢", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensTheMainScreen() {
        assertEquals(ReceiveMessageActivity_.class, PushService.defaultPushCallback);
        // Builds the intent a tapped notification would send to the default callback; NEW_TASK is
        // needed to start an activity from outside one.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushService.defaultPushCallback)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReceiveMessageActivity_ receiver = start(ReceiveMessageActivity_.class, tap);
        follow(receiver, MainActivity_.class);
        // The receiver must open the main screen and finish itself.
        assertTrue(receiver.isFinishing());
    }
}
