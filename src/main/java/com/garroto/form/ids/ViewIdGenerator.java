package com.garroto.form.ids;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used internally as a helper for FormView to generate View ids.
 */
public final class ViewIdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextId() {

        while (true) {
            final int result = counter.get();
            //Take care of potential overflow.
            int newValue = result + 1;
            // Ids run from 1 to 0xFFFFFF and then wrap back to 1, so generated ids never go to
            // zero, negative or above 24 bits.
            if (newValue > 0xFFFFFF) {
                newValue = 1;
            }
            // The compare-and-set retries if another thread advanced the counter first, so two
            // callers never receive the same value in one cycle.
            if (counter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
