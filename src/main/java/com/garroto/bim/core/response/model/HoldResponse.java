package com.garroto.bim.core.response.model;

import com.google.b.a.r;

public final class HoldResponse extends BaseResponse {
    public final String title;
    public final String message;

    public HoldResponse(final String title, final String message) {
        super();
        this.title = r.a(title);
        this.message = r.a(message);
    }
}
