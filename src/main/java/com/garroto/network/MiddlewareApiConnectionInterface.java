/*
 * Declares the management GET requests that MiddlewareClient issues. Each takes the Authorization
 * header value first, fills a version path segment, and adds query parameters such as platform.
 */
package com.garroto.network;

import java.util.Collection;

import com.garroto.e.form.FormDefinition;
import com.garroto.e.keyvalue.KeyValue;
import com.garroto.e.strings.TextResources;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface MiddlewareApiConnectionInterface {
  @GET("/api/v1/management/form-templates/{appVersion}")
  Call<FormDefinition> getForm(@Header("Authorization") String idToken, @Path("appVersion") String appVersion, @Query("platform") String platform, @Query("form") String formId);

  @GET("/api/v1/management/text-resource-bundles/{bundleVersion}")
  Call<TextResources> getTextResources(@Header("Authorization") String idToken, @Path("bundleVersion") String versionSha, @Query("revision") String revision, @Query("platform") String platform, @Query("locale") String locale);

  /**
   * Same bundle lookup under the key_id path, with no locale parameter.
   */
  @GET("/api/v1/management/text-resource-bundles/key_id/{bundleVersion}")
  Call<TextResources> getTextIdResources(@Header("Authorization") String idToken, @Path("bundleVersion") String idSha, @Query("revision") String revision, @Query("platform") String platform);

  /**
   * The app version and the profile name are both path segments, e.g. 3.1 and default give
   * /api/v1/management/app-configs/3.1/default.
   */
  @GET("/api/v1/management/app-configs/{appVersion}/{profile}")
  Call<Collection<KeyValue>> getAppConfigs(@Header("Authorization") String idToken, @Path("appVersion") String appVersion, @Path("profile") String profile, @Query("platform") String platform);

  /**
   * Here the platform goes in a query parameter named platformType, not platform.
   */
  @GET("/api/v1/management/app-configs/{appVersion}/profiles")
  Call<Collection<String>> getAvailableProfiles(@Header("Authorization") String idToken, @Path("appVersion") String appVersion, @Query("platformType") String platformType);
}
