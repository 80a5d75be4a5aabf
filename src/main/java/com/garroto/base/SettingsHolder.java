/*
 * Fetches AppConfigManager from the RoboGuice injector for the given context once, at
 * construction, and exposes it as a public field.
 */
package com.garroto.base;

import android.content.Context;

import com.garroto.config.manager.AppConfigManager;

import roboguice.RoboGuice;

public final class SettingsHolder {
    public AppConfigManager settings;
    public SettingsHolder(Context c) {
        settings =
                RoboGuice.getInjector(c).getInstance(
                        AppConfigManager.class);
    }
}
