/*
 * Starts the app through its launcher against a local PaymentsServerReplacement and checks which
 * screen the start reaches. The first test uses the server with its default seed; the second
 * writes a modified copy of the seed file and names it in a system property before starting the
 * server. stopServer clears that property and stops the server after each test, so a seed change
 * never carries over into another test.
 */
package com.garroto.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.garroto.AppStarter;
import com.garroto.R;
import com.garroto.whitelisting.WhitelistLaunchActivity;
import com.lorvolor.android.config.LorvolorApplicationConfig;

import java.io.File;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PaymentsServerReplacement;

/**
 * The start of the program through the launcher, with the payments server and middleware
 * replacement on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private PaymentsServerReplacement server;

    @After
    public void stopServer() {
        // Cleared even when the test never set it, so the seed from the update test can't reach a
        // later one.
        System.clearProperty(PaymentsServerReplacement.SEED_SETTING);
        if (server != null) {
            server.stop();
        }
    }

    /** A new install: hosts, identity, configs and texts load, the SDK is set up, the pilot invitation shows. */
    @Test
    public void startReachesThePilotInvitation() throws Exception {
        server = AppStarter.startServer();

        Activity screen = AppStarter.launch();

        assertEquals(WhitelistLaunchActivity.class, screen.getClass());
        List<String> texts = AppStarter.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.whitelist_have_invite)));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.whitelist_need_invite)));
        // The app's configured host must equal the running server's base URL, showing the hosts
        // were loaded from this server.
        assertEquals(server.getBaseUrl(), LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getHostUrl());
    }

    /** Configs that ask for a newer app than this one stop the start at the update-required dialog. */
    @Test
    public void olderAppThanTheConfigsAllowGetsTheUpdateDialog() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The cast on the next line needs appConfigs.defaults in this file to be a JSON object.
        ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/stubserver/seed.json"));
        ((ObjectNode) seed.path("appConfigs").path("defaults")).put("MIN_APP_VERSION", "99.0");
        File seedFile = File.createTempFile("seed", ".json");
        seedFile.deleteOnExit();
        mapper.writeValue(seedFile, seed);
        // Set before startServer, so the property is already in place when the server starts.
        System.setProperty(PaymentsServerReplacement.SEED_SETTING, seedFile.getPath());
        server = AppStarter.startServer();

        Activity screen = AppStarter.launch();

        // The start halts at the splash screen instead of moving on, with the update dialog shown
        // over it.
        assertEquals(SplashScreenActivity.class, screen.getClass());
        Dialog dialog = AppStarter.showingDialog();
        assertNotNull(dialog);
        List<String> texts = AppStarter.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.app_update_required_title)));
    }
}
