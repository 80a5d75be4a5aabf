/*
 * Declares the authentication POST that yields an AuthSession.
 */
package com.garroto.network;

import com.garroto.e.auth.AuthSession;

import retrofit.Call;
import retrofit.http.POST;

public interface AuthenticationApiConnectionInterface {
  @POST("/api/v1/authentication")
  Call<AuthSession> getIdentity();
}
