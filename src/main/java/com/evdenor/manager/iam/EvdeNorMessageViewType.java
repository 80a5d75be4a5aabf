package com.evdenor.manager.iam;

/**
 * What the message view shows: the message's own content, or the page at its URL.
 */
public enum EvdeNorMessageViewType {
    /**
     * These names are the values the view activity's "type" extra must hold. Renaming one changes
     * what it accepts.
     */
    CONTENT,
    URL
}
