/*
 * Builds ordered lists of string-resource names for an error, from most specific to most general,
 * each ending with the given suffix. For example, keyCandidates("pay", "add", 1005, "_message")
 * starts with error_sdk_pay_add_1005_message and ends with error_sdk_pay_message.
 */
package com.garroto.base.errors;

import java.util.ArrayList;
import java.util.List;

final class ErrorKeys {

    /**
     * Always returns six names in a fixed order. Null arguments are written into the names as the
     * text null by string concatenation.
     */
    public static List<String> keyCandidates(String domain, String call, Integer statusCode, String suffix){
        List<String> candidates = new ArrayList<String>();
        //error_sdk_domain_call_code
        candidates.add("error_sdk_" + domain + "_" + call + "_" + statusCode + suffix);
        //error_sdk_call_code
        candidates.add(prefixedKey(call, statusCode) + suffix);
        //error_sdk_domain_code
        candidates.add(prefixedKey(domain, statusCode)+ suffix);
        //error_sdk_code
        candidates.add(codeKey(statusCode) + suffix);
        //error_sdk_call
        candidates.add(domainKey(call) + suffix);
        //error_sdk_domain
        candidates.add(domainKey(domain) + suffix);
        return candidates;
    }

    /**
     * Returns the three domain-level names, leaving out the call entries.
     */
    public static List<String> keyCandidatesForDomain(String domain, Integer statusCode, String suffix){
        List<String> candidates = new ArrayList<String>();
        //error_sdk_domain_code
        candidates.add(prefixedKey(domain, statusCode)+ suffix);
        //error_sdk_code
        candidates.add(codeKey(statusCode) + suffix);
        //error_sdk_domain
        candidates.add(domainKey(domain) + suffix);
        return candidates;
    }

    /**
     * Also used with the call value, despite the parameter name.
     */
    private static String prefixedKey(String domain, Integer statusCode) {
        return "error_sdk_" + domain + "_" + statusCode;
    }

    private static String codeKey(Integer statusCode) {
        return "error_sdk_"+statusCode;
    }

    /**
     * Also used with the call value.
     */
    private static String domainKey(String domain) {
        return "error_sdk_"+domain;
    }
}
