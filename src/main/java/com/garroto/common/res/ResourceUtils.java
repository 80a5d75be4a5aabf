package com.garroto.common.res;

import android.content.Context;

import com.garroto.resources.StringResources;

public final class ResourceUtils {

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private ResourceUtils() {
    }

    /**
     * The string as the app's StringResources resolve it.
     */
    public static String getString(Context context, int id) {
        return StringResources.getString(context, id);
    }
}
