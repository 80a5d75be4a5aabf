/*
 * Common base for the result models: each instance gets its own new Bundle, and parent may point
 * to another response.
 */
package com.garroto.bim.core.response.model;

import android.os.Bundle;

public abstract class BaseResponse {
    public BaseResponse parent;

    protected final Bundle bundle;
    public final Bundle getBundle() {
        return bundle;
    }

    public BaseResponse() {
        this.bundle = new Bundle();
    }
}
