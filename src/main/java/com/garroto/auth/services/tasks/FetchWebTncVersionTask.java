/*
 * Downloads the terms page named by a string resource, takes the published version from its
 * legalVersion meta tag, and posts that version as a ScaleHolder event.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.R;
import com.garroto.auth.events.ScaleHolder;
import com.garroto.resources.StringResources;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FetchWebTncVersionTask extends BaseTask {

    /**
     * Matches text such as <meta name="legalVersion" content="1.3"; the attributes must appear in
     * that order with single spaces, and group 1 captures digits, a dot and more digits.
     */
    private static final Pattern legalVersionPattern = Pattern.compile("<meta name=\"legalVersion\" content=\"(\\d+\\.\\d+)\"");
    WebContentFetcher webFetcher = new WebContentFetcher();

    public FetchWebTncVersionTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected void execute2() {

        String html = webFetcher.fetch();
        // Stays 0 when the fetch fails, the body is empty or no tag matches; only the first match
        // is used.
        float version = 0.0f;

        if (html != null && !html.isEmpty()) {
            Matcher versionMatcher = legalVersionPattern.matcher(html);

            if (versionMatcher.find()) {
                version = Float.valueOf(versionMatcher.group(1));
            }
        }

        postEvent(new ScaleHolder(version));
    }

    final class WebContentFetcher {
        /**
         * Creates a new OkHttpClient on each call and returns the body only for a successful HTTP
         * status; an IOException or an unsuccessful response gives null instead of an exception,
         * so execute2 never sees network errors from here.
         */
        public String fetch() {
            String html = null;
            try {
                final OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                String url = StringResources.getString(service.getApplicationContext(), R.string.terms_and_conditions_url);
                Request request = builder.url(url).build();

                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    html = response.body().string();
                }
            } catch (IOException e) {
            }
            return html;
        }
    }
}
