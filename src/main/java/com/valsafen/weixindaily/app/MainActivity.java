/*
 * Sets the toolbar as the action bar with its default title hidden, and wires the toolbar's
 * collect and settings texts to open CollectActivity_ and SettingsActivity_.
 */
package com.valsafen.weixindaily.app;

import android.support.v7.widget.Toolbar;

import com.valsafen.weixindaily.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Main screen: the article list (ArticleFragment_), with the way to Collections and Settings.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @AfterViews
    public void afterViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Click(R.id.collectTextView)
    public void collect() {
        // This screen is not finished, so back returns to it.
        CollectActivity_.intent(this).start();
    }

    @Click(R.id.settingsTextView)
    public void settings() {
        SettingsActivity_.intent(this).start();
    }
}
