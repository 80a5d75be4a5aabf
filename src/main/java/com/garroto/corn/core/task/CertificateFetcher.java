/*
 * Callable that downloads a certificate from a URL and parses it with a CertificateFactory of the
 * given type; CachedCertificateProvider hands it to its cache as the loader.
 */
package com.garroto.corn.core.task;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;

public final class CertificateFetcher
        implements Callable {
    private final String certType;
    private final String url;

    public CertificateFetcher(String url, String certType) {
        this.url = url;
        this.certType = certType;
    }

    private Certificate fetchCertificate() {
        InputStream inStream = null;
        try {
            URL certUrl = new URL(this.url);
            URLConnection urlConnection = certUrl.openConnection();
            CertificateFactory cf = CertificateFactory.getInstance(this.certType);
            inStream = urlConnection.getInputStream();
            Certificate cert = cf.generateCertificate(inStream);
            return cert;
        } catch (CertificateException | IOException e) {
            // Checked failures become unchecked, so call() needs no throws clause; the cache's
            // caller catches them.
            throw new RuntimeException(e);
        } finally {
            // The stream is null when the failure came before getInputStream, so only an opened
            // stream is closed.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final Object call() {
        return fetchCertificate();
    }
}
