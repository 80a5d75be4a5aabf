/*
 * Looks up string resources by id. The static helpers get the StringResources bound in the
 * context's RoboGuice injector and delegate to its lookup methods, so that binding must exist
 * before they are called.
 */
package com.garroto.resources;

import android.content.Context;

import roboguice.RoboGuice;

public abstract class StringResources {

	public static String getString(Context ctx, int id){
		return RoboGuice.getInjector(ctx).getInstance(StringResources.class).lookupString(id);
	}

	public static String getFormattedString(Context ctx, int id, Object... args){
		return RoboGuice.getInjector(ctx).getInstance(StringResources.class).lookupFormattedString(id, args);
	}

	public abstract String lookupString(int id);
	public abstract String lookupFormattedString(int id, Object... args);
	public abstract String[] lookupStringArray(int id);

}
