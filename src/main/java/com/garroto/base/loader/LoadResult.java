/*
 * Holds the outcome of one load: data with state SUCCESS, or an SdkException with state FAILURE.
 * Whichever constructor runs sets the state, and the other field stays null.
 */
package com.garroto.base.loader;

import com.garroto.base.errors.SdkException;

/**
 * The result class for the ResultLoader.
 */
public final class LoadResult<D> {


    public static final class LoadState {
        public static final int SUCCESS = 1;
        public static final int FAILURE = 2;
    }

    int state;
    SdkException error;
    D data;

    public LoadResult(D data){
        state = LoadState.SUCCESS;
        this.data = data;
    }

    public LoadResult(SdkException error){
        state = LoadState.FAILURE;
        this.error = error;
    }

}
