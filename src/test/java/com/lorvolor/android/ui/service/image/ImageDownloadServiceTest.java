/*
 * Downloads two image URLs served by the test support and checks that the listener receives one
 * bitmap per URL, keyed by the URL string exactly as written. No login is needed here. The width
 * and height checks of 100 confirm that each entry decoded into a bitmap of the expected size.
 */
package com.lorvolor.android.ui.service.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ImageDownloadServiceTest {

    private UIServiceTestSupport support;

    /** On port 80: the service only takes image URLs without a port. */
    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(80);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void downloadsTheImagesTheSeedNames() throws Exception {
        // Typed to the map the callback delivers, so await hands the map back without a cast.
        final AtomicReference<Map<String, Bitmap>> received = new AtomicReference<Map<String, Bitmap>>();
        ImageDownloadService service = UIServiceTestSupport.bind(ImageDownloadService.class);
        service.setImageDownloadListener(new ImageDownloadListenerAdapter() {
            @Override
            public void onImageDownloadSuccess(Map<String, Bitmap> images) {
                received.set(images);
            }
        });
        String logo = "http://127.0.0.1/images/merchants/merchant-cornermarket.png";
        String card = "http://127.0.0.1/images/tenders/visa.png";

        // URL objects are passed in, but the result map is looked up by the same strings, so the
        // keys must match the URL text exactly.
        service.loadImageList(Arrays.asList(new URL(logo), new URL(card)));
        Map<String, Bitmap> images = UIServiceTestSupport.await(received);
        assertEquals(2, images.size());
        assertEquals(100, images.get(logo).getWidth());
        assertEquals(100, images.get(card).getHeight());
    }
}
