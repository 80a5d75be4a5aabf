/*
 * Issues the management requests against EndpointManager's app host and returns results
 * asynchronously through per-request callback interfaces. Every request sends "Bearer " plus the
 * static accessToken, the fixed app version "3.1" and the platform "android". accessToken must
 * therefore be assigned before any load method runs; if it is still null, the header reads "Bearer
 * null". loadForm handles its response inline, while the other load methods hand theirs to static
 * handler classes that forward the body to onSuccess and any Retrofit failure to onFailure.
 */
package com.garroto.network;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collection;
import java.util.Locale;

import com.garroto.e.form.FormDefinition;
import com.garroto.e.keyvalue.KeyValue;
import com.garroto.e.strings.TextResources;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

@Singleton
public final class MiddlewareClient {
  /**
   * Static and replaced by each constructor call. Its base URL is appHostUrl, so requests need
   * that host set by EndpointManager first.
   */
  public static MiddlewareApiConnectionInterface middlewareApi;
  @Inject
  public Context context;
  /**
   * Shared by all callers and read as each request is built, so a new token applies from the next
   * load call on.
   */
  public static String accessToken;

  @Inject
  public MiddlewareClient(EndpointManager endpointManager) {
    middlewareApi = new Retrofit.Builder().baseUrl(endpointManager.appHostUrl).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build().create(MiddlewareApiConnectionInterface.class);
  }

  public final void loadForm(final MiddlewareClient.FormCallback callback, final String formName) {
    Call<FormDefinition> formDefinitionCall = middlewareApi.getForm("Bearer " + accessToken, "3.1", "android", formName);
    formDefinitionCall.enqueue(new Callback<FormDefinition>() {
      @Override
      public final void onResponse(Response<FormDefinition> response, Retrofit retrofit) {
        // Only this path checks the status: a null or non-2xx response is routed into onFailure,
        // so the caller gets onFormFailed rather than a null form.
        if (response != null && response.isSuccess()) {
          // formName is passed back so a caller loading several forms with one callback can tell
          // which one arrived.
          callback.onFormLoaded(response.body(), formName);
        } else {
          this.onFailure(new Exception("Failed to load form"));
        }
      }

      @Override
      public final void onFailure(Throwable t) {
        t.toString();
        callback.onFormFailed();
      }
    });
  }

  /**
   * Locale.getDefault().toString() supplies the locale, e.g. en_US on a US English device.
   */
  public final void loadTextResources(final String version, final String deviceId, final MiddlewareClient.TextResourcesCallback callback) {
    // The revision already held goes in as the query revision of the "3.1" bundle; the device id
    // is not part of the request.
    middlewareApi.getTextResources("Bearer " + accessToken, "3.1", version, "android", Locale.getDefault().toString()).enqueue(new TextResourcesResponseHandler(this, callback));
  }

  public final void loadIdResources(final String version, final MiddlewareClient.TextResourcesCallback callback) {
    // Looks up the key-id bundle of version "3.1"; the given version is sent as the revision, and
    // no locale is sent.
    middlewareApi.getTextIdResources("Bearer " + accessToken, "3.1", version, "android").enqueue(new IdResourcesResponseHandler(this, callback));
  }

  public final void loadAppConfigs(final MiddlewareClient.AppConfigsCallback callback) {
    // Always asks for the "default" profile, whatever loadAvailableProfiles returns.
    middlewareApi.getAppConfigs("Bearer " + accessToken, "3.1", "default", "android").enqueue(new AppConfigsResponseHandler(this, callback));
  }

  public final void loadAvailableProfiles(final MiddlewareClient.ProfilesCallback callback) {
    middlewareApi.getAvailableProfiles("Bearer " + accessToken, "3.1", "android").enqueue(new ProfilesResponseHandler(this, callback));
  }

  public interface TextResourcesCallback {
    void onSuccess(TextResources textResources);

    void onFailure();
  }

  public interface AppConfigsCallback {
    void onSuccess(Collection<KeyValue> keyValueSet);

    void onFailure();
  }

  public interface ProfilesCallback {
    void onSuccess(Collection<String> availableProfiles);

    void onFailure();
  }

  public interface FormCallback {
    void onFormLoaded(FormDefinition formDefinition, String formName);

    void onFormFailed();
  }

  /**
   * Any HTTP response, 2xx or not, is forwarded to onSuccess with its body; only a call that
   * Retrofit reports as failed reaches onFailure.
   */
  static final class TextResourcesResponseHandler implements Callback<TextResources> {
    final MiddlewareClient client;
    final MiddlewareClient.TextResourcesCallback callback;

    TextResourcesResponseHandler(MiddlewareClient client, MiddlewareClient.TextResourcesCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public final void onResponse(Response<TextResources> response, Retrofit retrofit) {
      this.callback.onSuccess(response.body());
    }

    @Override
    public final void onFailure(Throwable t) {
      t.toString();
      this.callback.onFailure();
    }
  }

  /**
   * Behaves the same as TextResourcesResponseHandler: a null body is possible on a non-2xx
   * response.
   */
  static final class IdResourcesResponseHandler implements Callback<TextResources> {
    final MiddlewareClient client;
    final MiddlewareClient.TextResourcesCallback callback;

    IdResourcesResponseHandler(MiddlewareClient client, MiddlewareClient.TextResourcesCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public final void onResponse(Response<TextResources> response, Retrofit retrofit) {
      this.callback.onSuccess(response.body());
    }

    @Override
    public final void onFailure(Throwable t) {
      t.toString();
      this.callback.onFailure();
    }
  }

  /**
   * Uses the same forwarding as the text handlers; the collection passed on is whatever Gson built
   * from the body.
   */
  static final class AppConfigsResponseHandler implements Callback<Collection<KeyValue>> {
    final MiddlewareClient client;
    final MiddlewareClient.AppConfigsCallback callback;

    AppConfigsResponseHandler(MiddlewareClient client, MiddlewareClient.AppConfigsCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public final void onResponse(Response<Collection<KeyValue>> response, Retrofit retrofit) {
      this.callback.onSuccess(response.body());
    }

    @Override
    public final void onFailure(Throwable t) {
      t.toString();
      this.callback.onFailure();
    }
  }

  /**
   * Same forwarding rule, applied to the list of profile names.
   */
  static final class ProfilesResponseHandler implements Callback<Collection<String>> {
    final MiddlewareClient client;
    final MiddlewareClient.ProfilesCallback callback;

    ProfilesResponseHandler(MiddlewareClient client, MiddlewareClient.ProfilesCallback callback) {
      this.client = client;
      this.callback = callback;
    }

    @Override
    public final void onResponse(Response<Collection<String>> response, Retrofit retrofit) {
      this.callback.onSuccess(response.body());
    }

    @Override
    public final void onFailure(Throwable t) {
      t.toString();
      this.callback.onFailure();
    }
  }
}
