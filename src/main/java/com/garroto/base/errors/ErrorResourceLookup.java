package com.garroto.base.errors;

import com.garroto.AppResources;
import com.garroto.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages String resources used by the SdkException class.
 * The first time the class is loaded, it builds a lookup table of error
 * ResIds using reflection. Later requests for an ErrorMessage will return
 * the first defined ResId in a set of up to 6 candidates.
 */
public final class ErrorResourceLookup {

    /**
     * Maps resource field names to ids; filled once during class initialisation and never changed
     * later.
     */
    public static final Map<String, Integer> resourceIds = new HashMap<String, Integer>();

    static {
        for (Field f : AppResources.StringRes.class.getDeclaredFields()) {
            String name = f.getName();
            // Only names with both the prefix and a _message or _title suffix are kept, matching
            // the suffixes ErrorKeys appends.
            if (name.startsWith("error_sdk_")) {
                try {
                    if (name.endsWith("_message") || name.endsWith("_title")) {
                        // A null target works only for static fields; an inaccessible field is
                        // skipped silently.
                        resourceIds.put(name, f.getInt(null));
                    }
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    /**
     * Build candidate list from most specific to most general.
     *
     * 1. domain_call_code
     * 2. call_code
     * 3. domain_code
     * 4. code
     * 5. call
     * 6. domain
     *
     * @return the resId for the message related to a domain_call_code, or a default
     */
    public static Integer messageResId(String domain, String call, Integer statusCode) {
        List<String> candidates = ErrorKeys.keyCandidates(domain, call, statusCode, "_message");
        // Falls back to the generic message when no candidate name is defined.
        return resolveId(candidates, R.string.error_sdk_message);
    }

    public static Integer messageResId(String domain, Integer statusCode) {
        List<String> candidates = ErrorKeys.keyCandidatesForDomain(domain, statusCode, "_message");
        return resolveId(candidates, R.string.error_sdk_message);
    }

    /**
     * Build candidate list from most specific to most general.
     *
     * 1. domain_call_code
     * 2. call_code
     * 3. domain_code
     * 4. code
     * 5. call
     * 6. domain
     * @return the resId for the title related to a domain_call_code, or a default
     */
    public static Integer titleResId(String domain, String call, Integer statusCode) {
        List<String> candidates = ErrorKeys.keyCandidates(domain, call, statusCode, "_title");
        return resolveId(candidates, R.string.error_sdk_title);
    }

    public static Integer titleResId(String domain, Integer statusCode) {
        List<String> candidates = ErrorKeys.keyCandidatesForDomain(domain, statusCode, "_title");
        return resolveId(candidates, R.string.error_sdk_title);
    }

    /**
     * Returns the first candidate found in the table, so list order decides priority; never
     * returns null.
     */
    private static Integer resolveId(List<String> candidates, int defaultId) {
        Integer resourceId = null;
        for (String candidate : candidates) {
            if (ErrorResourceLookup.resourceIds.containsKey(candidate)) {
                resourceId = ErrorResourceLookup.resourceIds.get(candidate);
                break;
            }
        }
        if (resourceId == null) {
            resourceId = defaultId;
        }
        return resourceId;
    }

}
