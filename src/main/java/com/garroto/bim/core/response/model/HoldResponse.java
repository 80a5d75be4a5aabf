/*
 * Result model for the hold step; a null title or message is stored as an empty string, so readers
 * never see null.
 */
package com.garroto.bim.core.response.model;

import com.google.common.base.Strings;

public final class HoldResponse extends BaseResponse {
    public final String title;
    public final String message;

    public HoldResponse(final String title, final String message) {
        super();
        this.title = Strings.nullToEmpty(title);
        this.message = Strings.nullToEmpty(message);
    }
}
