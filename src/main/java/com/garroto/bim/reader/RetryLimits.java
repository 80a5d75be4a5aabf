package com.garroto.bim.reader;

/**
 * Counts the continue answers of one verification; the task gives up once count passes limit.
 */
public final class RetryLimits {
    /**
     * Public and mutable; a new instance starts at count 0 with limit 3.
     */
    public int count = 0;
    public int limit = 3;
}
