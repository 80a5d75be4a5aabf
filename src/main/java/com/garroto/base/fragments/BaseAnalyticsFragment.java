/*
 * Base fragment whose subclasses receive an injected analytics interface through RoboGuice field
 * injection.
 */
package com.garroto.base.fragments;

import com.garroto.analytics.AnalyticsInterface;
import com.google.inject.Inject;

import roboguice.fragment.RoboFragment;

public abstract class BaseAnalyticsFragment extends RoboFragment {

    @Inject public AnalyticsInterface analytics;

}
