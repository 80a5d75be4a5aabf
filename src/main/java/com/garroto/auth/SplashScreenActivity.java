package com.garroto.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garroto.R;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.activities.ProgressBarActivity;
import com.garroto.base.fragments.BaseRetryFragment;
import com.garroto.base.fragments.RetrySplashFragment;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.SupportUtils;
import com.garroto.base.util.VersionCheck;
import com.garroto.config.ip.IdentityLoader;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.config.profile.ProfileManager;
import com.garroto.config.resources.TextResourceManager;
import com.garroto.home.HomeScreenActivity;
import com.garroto.network.EndpointManager;
import com.garroto.network.MiddlewareClient;
import com.garroto.offers.manager.OffersManager;
import com.garroto.welcome.WelcomeActivity;
import com.garroto.whitelisting.WhitelistLaunchActivity;
import com.google.inject.Inject;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;

import java.nio.charset.Charset;

/**
 * The launcher. Finds the service hosts, signs in to the middleware, loads the app configs, the
 * profiles and the text resources, checks the app version against the configs, sets the SDK up
 * and then routes by the stored login state. A step that fails shows the retry page.
 */
public class SplashScreenActivity extends ProgressBarActivity implements EndpointManager.HostsCallback,
        IdentityLoader.IdentityListener, AppConfigManager.AppConfigListener, ProfileManager.ProfileListener,
        TextResourceManager.TextResourceListener, BaseRetryFragment.RetryListener {

    @Inject EndpointManager endpointManager;
    @Inject IdentityLoader identityLoader;
    @Inject AppConfigManager appConfigManager;
    @Inject ProfileManager profileManager;
    @Inject TextResourceManager textResourceManager;
    @Inject OffersManager offersManager;

    /**
     * Starts the splash as the root of a fresh task, so the start flow runs again from the top.
     */
    public static void restart(final Activity activity) {
        final Intent intent = new Intent(activity, SplashScreenActivity.class);
        // CLEAR_TASK with NEW_TASK drops every screen in the task. Back from the splash then
        // leaves the app instead of reaching a stale screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loadHosts();
    }

    private void loadHosts() {
        showProgress();
        endpointManager.loadHosts(this);
    }

    @Override
    public void onRetryRequested() {
        // The retry page sits in R.id.container. It is removed so the progress shows during the
        // new attempt, and a later failure adds it again.
        final Fragment retryFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (retryFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(retryFragment).commit();
        }
        // A retry starts over from the hosts, not from the step that failed, so every step runs
        // again.
        loadHosts();
    }

    private void showRetry() {
        hideProgress();
        getOrAddFragment(RetrySplashFragment.class);
    }

    //-------------------------------------------------------------------------------------
    // ASYNC CALLBACKS, in the order the steps run

    @Override
    public void onComplete() {
        // The hosts are known, so the identity can be loaded next.
        identityLoader.loadIdentity(this);
    }

    @Override
    public void onIdentityId(final String authCode) {
        // The token is stored on MiddlewareClient before the configs load, so every later step
        // runs with it.
        MiddlewareClient.accessToken = authCode;
        appConfigManager.loadConfigs(this);
    }

    @Override
    public void onIdentityError() {
        showRetry();
    }

    @Override
    public void onConfigsReady() {
        // Profiles and text resources load side by side. Only the text resources' callbacks move
        // this flow on.
        profileManager.loadProfiles(this);
        textResourceManager.loadResources(this);
    }

    @Override
    public void onConfigsError() {
        showRetry();
    }

    @Override
    public void onResourcesLoaded() {
        // Example: "v 2.4.1" becomes "2.4.1". Every "v " in the name is removed, not just a
        // leading one.
        final String appVersion = SupportUtils.getAppVersionName(this).replace("v ", "");
        if (!VersionCheck.isAtLeast(appVersion, appConfigManager.getConfig(R.string.MIN_APP_VERSION))) {
            hideProgress();
            // The flow stops here: the SDK is not set up and no route runs, so the splash stays
            // under the dialog.
            DialogFactory.createUpdateRequiredDialog(this).show();
            return;
        }

        setupSdk();
        route();
    }

    @Override
    public void onResourcesFailed() {
        showRetry();
    }

    /**
     * The SDK's timeouts come from its own configs; its server (protocol://host), app signature
     * and API key from the app configs.
     */
    private void setupSdk() {
        // The SDK's own configs load first, then the values below are applied.
        LorvolorSDKConfigHandler.getInstance().loadConfigs(this);

        final Uri serverPoint = Uri.parse(appConfigManager.getConfig(R.string.PYDNT_SRVR_POINT));
        // The signature and key are passed as UTF-8 bytes, so their bytes do not depend on the
        // device's default charset.
        final Charset utf8 = Charset.forName("UTF-8");
        LorvolorApplicationConfig.getLorvolorApplicationConfig().setupLorvolorApplicationConfig(
                serverPoint.getEncodedAuthority(), serverPoint.getScheme(), getApplication(),
                appConfigManager.getConfig(R.string.PYDNT_APP_SIG).getBytes(utf8),
                appConfigManager.getConfig(R.string.PYDNT_APP_KEY).getBytes(utf8));
        // The offers manager's cache loaders reach the SDK, so it joins the bus once the SDK is set up.
        offersManager.register();
    }

    /**
     * A device that never logged in goes to the pilot invitation, or, once an invited email is
     * stored, to the welcome slider; a logged-out one to login; a logged-in one home, where the
     * passcode lock comes up; a disabled device to its notice.
     */
    private void route() {
        switch (DefaultAccountPrefs.getLoginState(this)) {
            case HAS_LOGGED_IN:
                // This returns before the finish() at the end, which every other case reaches.
                HomeScreenActivity.restart(this);
                return;
            case DEVICE_DISABLED:
                DeviceDisabledActivity.start(this);
                break;
            case HAS_NOT_LOGGED_IN:
                LoginActivity.launch(this);
                break;
            case LOGIN_UNKNOWN:
            // LOGIN_UNKNOWN and any state without its own case take the invitation path.
            default:
                if (DefaultAccountPrefs.hasWhitelistEmail(this)) {
                    startActivity(new Intent(this, WelcomeActivity.class));
                } else {
                    WhitelistLaunchActivity.launch(this);
                }
                break;
        }
        finish();
    }
}
