package com.garroto.base.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import roboguice.activity.RoboFragmentActivity;

public class BaseBuildWatermarkActivity extends RoboFragmentActivity {

    /**
     * Window root used by subclasses for full-window overlays such as progress and error views.
     */
    public ViewGroup decorView;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep a reference to the window's decor view so overlays can be added to it.
        decorView = (ViewGroup) getWindow().getDecorView();

        // Disallow screenshots and screen recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
