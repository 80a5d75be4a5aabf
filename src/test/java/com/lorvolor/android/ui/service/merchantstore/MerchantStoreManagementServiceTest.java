/*
 * Tests the favourite-store service: saving stores, listing them in order, reading one and
 * removing one, plus the error path for a store that was never saved. setUp logs in and installs
 * one listener. Its success callbacks store marker words, the joined store ids or a StoreLocation
 * in the shared reference. Its error callback stores the exception in that same reference, which
 * is why the error test can read it back with the same await.
 */
package com.lorvolor.android.ui.service.merchantstore;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MerchantStoreManagementServiceTest {

    private UIServiceTestSupport support;
    /**
     * New for each test instance. A test casts its contents according to the callback it expects
     * to fire next.
     */
    private final AtomicReference<Object> received = new AtomicReference<Object>();
    private MerchantStoreManagementService service;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("fay@shop.example");
        service = UIServiceTestSupport.bind(MerchantStoreManagementService.class);
        service.setMerchantStoreManagementServiceListener(new MerchantStoreManagementServiceListenerAdapter() {
            @Override
            public void onRetrieveFavoriteStoresSuccess(List<StoreLocation> favoriteStoreLocations) {
                StringBuilder text = new StringBuilder();
                for (StoreLocation store : favoriteStoreLocations) {
                    text.append(store.getStoreId()).append(';');
                }
                received.set(text.toString());
            }

            @Override
            public void onRetrieveFavoriteStoreSuccess(StoreLocation favoriteStoreLocation) {
                received.set(favoriteStoreLocation);
            }

            @Override
            public void onSetFavoriteStoreSuccess() {
                received.set("saved");
            }

            @Override
            public void onRemoveFavoriteStoreSuccess() {
                received.set("removed");
            }

            @Override
            public void onMerchantStoreManagementServiceError(LorvolorException exception) {
                received.set(exception);
            }
        });
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Awaits the saved marker before returning, so consecutive saves complete one after another
     * and the favourites list reflects them in save order.
     */
    private void save(String storeId) throws Exception {
        StoreLocation store = new StoreLocation();
        store.setStoreId(storeId);
        service.setFavoriteStore(store);
        assertEquals("saved", UIServiceTestSupport.await(received));
    }

    @Test
    public void keepsTheFavouriteStores() throws Exception {
        save("store-cm-001");
        save("store-hg-001");
        service.retrieveFavoriteStores();
        assertEquals("store-cm-001;store-hg-001;", UIServiceTestSupport.await(received));

        // The request sends only a store id, so the merchant name in the result comes from the
        // server.
        service.retrieveFavoriteStore("store-hg-001");
        StoreLocation store = (StoreLocation) UIServiceTestSupport.await(received);
        assertEquals("Harbor Grill", store.getMerchantName());

        service.removeFavoriteStore("store-cm-001");
        assertEquals("removed", UIServiceTestSupport.await(received));
        service.retrieveFavoriteStores();
        assertEquals("store-hg-001;", UIServiceTestSupport.await(received));
    }

    @Test
    public void reportsAStoreThatIsNoFavouriteWithTheEventOfTheCall() throws Exception {
        // store-fs-017 is never saved, so the retrieval fails. The exception carries status 404
        // and the event code of the failing call, which lets one shared error callback tell calls
        // apart.
        service.retrieveFavoriteStore("store-fs-017");
        LorvolorException error = (LorvolorException) UIServiceTestSupport.await(received);
        assertEquals(Integer.valueOf(404), error.getStatusCode());
        assertEquals(IMerchantStoreManagementServiceListener.RETRIEVE_FAVORITE_STORE_EVENT, error.getEventCode());
    }
}
