package com.valsafen.weixindaily.app;

import android.os.Bundle;

import org.androidannotations.annotations.EActivity;

/**
 * Opened by the push SDK when a notification is tapped: opens the main screen.
 */
@EActivity
public class ReceiveMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity_.intent(this).start();
        finish();
    }
}
