package com.garroto.base.facade.api;

/*
 * Provides an access code from the transaction service.
 */
public interface AccessCodeProvider {
    /*
     * Generates an access code.
     * 
     * @return Access code.
     */
    public String getAccessCode();
}
