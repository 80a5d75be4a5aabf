/*
 * Downloads a certificate from a configured URL and caches it for 18 minutes after each load.
 * getCertificate reads the URL from AppConfigManager, then asks the Guava cache for key 0, which
 * on a miss runs CertificateFetcher to download and parse an X.509 certificate. Any failure during
 * the load is caught and yields null.
 */
package com.garroto.corn.core.provider;

import android.content.Context;

import com.garroto.R;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.corn.core.CertificateProvider;
import com.garroto.corn.core.task.CertificateFetcher;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;

@Singleton
public class CachedCertificateProvider
        implements CertificateProvider {
    private static final String CERT_TYPE = "X.509";
    private static final int CACHE_MINUTES = 18;

    /**
     * Neither counter is changed in this class; at their initial 0, isEnabled is true and the
     * cache is sized for one entry.
     */
    private static int disabledCount = 0;
    private static int generation = 0;
    private final AppConfigManager config;
    private final Context context;
    Cache<Integer, Certificate> cache;

    @Inject
    public CachedCertificateProvider(Context context, AppConfigManager config) {
        this.context = context;
        this.config = config;
        this.cache = CacheBuilder.newBuilder().maximumSize(generation + 1).expireAfterWrite(CACHE_MINUTES, TimeUnit.MINUTES).build();
    }

    @Override
    public final Certificate getCertificate() {
        String url = isEnabled() ? this.config.getConfig(R.string.PROV_CORN_CERT_URL) : null;
        String certType = isEnabled() ? CERT_TYPE : null;
        Certificate result = null;
        // Guava's get runs the Callable only on a miss and wraps loader failures in its own
        // exceptions, which the catch turns into a null result.
        if ((url != null) && (certType != null)) {
            try {
                // the certificate is cached under a single key
                result = this.cache.get(Integer.valueOf(0), new CertificateFetcher(url, certType));
            } catch (Exception e) {
            }
        }
        return result;
    }

    private static boolean isEnabled() {
        return (disabledCount <= 0) && (generation >= 0);
    }
}
