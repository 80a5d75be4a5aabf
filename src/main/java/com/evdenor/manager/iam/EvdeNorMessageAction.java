package com.evdenor.manager.iam;

import java.net.URL;

/**
 * An in-app message to show: its content, its URL and how it is viewed.
 */
public class EvdeNorMessageAction {
    /**
     * All fields are final and set only in the constructor, so an action does not change once
     * built.
     */
    private final String mContent;
    private final URL mUrl;
    private final EvdeNorMessageViewType mViewType;

    public EvdeNorMessageAction(String content, URL url, EvdeNorMessageViewType viewType) {
        mContent = content;
        mUrl = url;
        mViewType = viewType;
    }

    public String getContent() {
        return mContent;
    }

    public URL getUrl() {
        return mUrl;
    }

    public EvdeNorMessageViewType getViewType() {
        return mViewType;
    }
}
