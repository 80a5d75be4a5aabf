// Stand-in for the Crittercism agent's configuration (com.crittercism.app.CrittercismConfig); see
// Crittercism beside it. Only the members the app calls.
package com.crittercism.app;

public class CrittercismConfig {

    private String customVersionName;

    public final String getCustomVersionName() {
        return customVersionName;
    }

    public final void setCustomVersionName(String customVersionName) {
        this.customVersionName = customVersionName;
    }
}
