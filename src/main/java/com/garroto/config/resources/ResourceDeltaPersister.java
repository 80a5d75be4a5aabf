package com.garroto.config.resources;

import android.content.Context;

import com.garroto.e.strings.AppConfig;
import com.garroto.resources.EnrollmentStore;
import com.garroto.util.DeviceIdentifier;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Persists delta text resources to a local file.
 * <p>
 * To use this class, inject it into your application and call {@link #getEnrollment()} to fetch locally persisted
 * resources or {@link #setEnrollment(AppConfig)} to persist resources to a local file.  This service will NOT fetch
 * resources from the server and will not fall back to app-bundled strings when a resource cannot be found.
 */
public class ResourceDeltaPersister implements EnrollmentStore {

	@Inject
	Context context;

	/**
     * Fetches a {@link AppConfig} object denoting the current state of locally persisted resources.
     * @return the locally persisted delta resources, or a blank set if none exist or they were stored for another version.
     */
	@Override
	public final AppConfig getEnrollment(){
		final AppConfig defaultDelta = new AppConfig();
		AppConfig storedDelta = null;

		InputStreamReader reader = null;
		try {
			final Gson gson = new GsonBuilder().create();
			final String deltaFileName = getResourceDeltaFileName();

			// A missing file lands in the catch below and yields the blank default.
			FileInputStream fis = context.openFileInput(deltaFileName); //throws FileNotFoundException
			reader = new InputStreamReader(fis);
            // A null or malformed parse also falls back to the default.
            storedDelta = gson.fromJson(reader,AppConfig.class);

		} catch (Exception e) {
			new StringBuilder("Unable to load resource delta. ").append(e.toString());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				//no issue
			}
		}

		// Deltas stored under any appVersion other than "3.1" are ignored, so bundled strings are
		// used until a fresh delta is written.
		return storedDelta != null && "3.1".equals(storedDelta.appVersion)
				? storedDelta
				: defaultDelta;
	}

    /**
     * Persists a {@link AppConfig} object denoting resources that differ from bundled resources.
     */
    @Override
    public final void setEnrollment(AppConfig resourceDelta) {
		OutputStreamWriter outputStreamWriter = null;
		try {
			final String deltaFileName = getResourceDeltaFileName();
			// MODE_PRIVATE truncates the file, so each write replaces the previous delta entirely.
			FileOutputStream fos = context.openFileOutput(deltaFileName, Context.MODE_PRIVATE); //throws FileNotFoundException
			outputStreamWriter = new OutputStreamWriter(fos);

			final Gson gson = new GsonBuilder().create();
			// A null resourceDelta throws NullPointerException here, which the
			// FileNotFoundException catch does not handle; other write errors are reported only
			// through close.
			gson.toJson(resourceDelta, resourceDelta.getClass(), outputStreamWriter);
		} catch (FileNotFoundException e) {
			new StringBuilder("Unable to write resource delta. ").append(e.toString());
		} finally {
			try {
				if (outputStreamWriter != null) {
					outputStreamWriter.close();
				}
			} catch (IOException e) {
				//cannot close--no issue
			}
		}
	}

	/**
	 * Returns the filename where delta resources are persisted for this device.
	 * @return unique filename for persisting resource delta locally.
	 */
	private String getResourceDeltaFileName() {
		// The name includes the device id, so a changed id makes earlier deltas unreachable.
		return String.format("string_resource_delta_%1$s.json", DeviceIdentifier.getDeviceId(context));
	}
}
