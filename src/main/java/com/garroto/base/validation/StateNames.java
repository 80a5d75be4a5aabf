/*
 * Holds a fixed two-way lookup between two-letter postal codes and their display names, filled
 * once by the static initializer when the class loads. For example, codeToName.get("NY") gives
 * "New York" and nameToCode.get("New York") gives "NY". Lookups are case-sensitive, so "ny" gives
 * null. HashBiMap keeps no insertion order, so a caller that wants sorted output must sort the
 * values itself.
 */
package com.garroto.base.validation;

import com.google.common.collect.HashBiMap;

public final class StateNames {

    /**
     * HashBiMap requires unique values: putting a name that is already stored under another code
     * throws IllegalArgumentException, so every name below must be distinct.
     */
    public static final com.google.common.collect.BiMap<String, String> codeToName = HashBiMap.create();
    /**
     * This is an inverse view of codeToName rather than a copy, so both directions always agree.
     * It must be declared after codeToName because static fields initialize in textual order.
     */
    public static final com.google.common.collect.BiMap<String, String> nameToCode = codeToName.inverse();

    static {
        // 50 STATES plus DC
        codeToName.put("AL", "Alabama");
        codeToName.put("AK", "Alaska");
        codeToName.put("AZ", "Arizona");
        codeToName.put("AR", "Arkansas");
        codeToName.put("CA", "California");
        codeToName.put("CO", "Colorado");
        codeToName.put("CT", "Connecticut");
        codeToName.put("DC", "District Of Columbia");
        codeToName.put("DE", "Delaware");
        codeToName.put("FL", "Florida");
        codeToName.put("GA", "Georgia");
        codeToName.put("HI", "Hawaii");
        codeToName.put("ID", "Idaho");
        codeToName.put("IL", "Illinois");
        codeToName.put("IN", "Indiana");
        codeToName.put("IA", "Iowa");
        codeToName.put("KS", "Kansas");
        codeToName.put("KY", "Kentucky");
        codeToName.put("LA", "Louisiana");
        codeToName.put("ME", "Maine");
        codeToName.put("MD", "Maryland");
        codeToName.put("MA", "Massachusetts");
        codeToName.put("MI", "Michigan");
        codeToName.put("MN", "Minnesota");
        codeToName.put("MS", "Mississippi");
        codeToName.put("MO", "Missouri");
        codeToName.put("MT", "Montana");
        codeToName.put("NE", "Nebraska");
        codeToName.put("NV", "Nevada");
        codeToName.put("NH", "New Hampshire");
        codeToName.put("NJ", "New Jersey");
        codeToName.put("NM", "New Mexico");
        codeToName.put("NY", "New York");
        codeToName.put("NC", "North Carolina");
        codeToName.put("ND", "North Dakota");
        codeToName.put("OH", "Ohio");
        codeToName.put("OK", "Oklahoma");
        codeToName.put("OR", "Oregon");
        codeToName.put("PA", "Pennsylvania");
        codeToName.put("RI", "Rhode Island");
        codeToName.put("SC", "South Carolina");
        codeToName.put("SD", "South Dakota");
        codeToName.put("TN", "Tennessee");
        codeToName.put("TX", "Texas");
        codeToName.put("UT", "Utah");
        codeToName.put("VT", "Vermont");
        codeToName.put("VA", "Virginia");
        codeToName.put("WA", "Washington");
        codeToName.put("WV", "West Virginia");
        codeToName.put("WI", "Wisconsin");
        codeToName.put("WY", "Wyoming");

        // Territories, armed forces and freely associated states
        codeToName.put("AS", "American Samoa");
        codeToName.put("GU", "Guam");
        codeToName.put("MP", "Northern Mariana Islands");
        codeToName.put("AA", "Armed Forces Americas Except Canada");
        codeToName.put("AE", "Armed Forces Europe Africa Canada");
        codeToName.put("AP", "Armed Forces Pacific");
        codeToName.put("FM", "Federated States Of Micronesia");
        codeToName.put("MH", "Marshall Islands");
        codeToName.put("PW", "Palau");
        codeToName.put("PR", "Puerto Rico");
        // Once this block finishes the map holds 62 entries: 51 above and 11 here.
        codeToName.put("VI", "Virgin Islands");
    }

}
