/*
 * Callback interface declaring two void, no-argument methods: onPositive and onNegative.
 */
package com.garroto.base.util;

public interface ProgressCallback {

    public void onPositive();

    public void onNegative();
}
