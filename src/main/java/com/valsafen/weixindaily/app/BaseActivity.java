package com.valsafen.weixindaily.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompat activity, so a Toolbar can be set as its action bar with
 * setSupportActionBar.
 */
public class BaseActivity extends AppCompatActivity {
}
