/*
 * Supplies a certificate; CachedCertificateProvider implements it by downloading and caching one.
 */
package com.garroto.corn.core;

import java.security.cert.Certificate;

public interface CertificateProvider {
    Certificate getCertificate();
}
