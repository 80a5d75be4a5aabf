/*
 * Carries a username, password and PIN for JSON binding. The password and PIN getters return
 * either the raw value or its SHA-512 hash, chosen by flags in LorvolorApplicationConfig. The
 * validate methods check the raw fields and throw LorvolorClientException with PARAM_REQUIRED when
 * a required value is null or empty.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.util.EncryptionStrategy;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCredentials {
	private String username;
	private String password;
	private String pin;
	
	public UserCredentials(){}
	
	/**
	 * Fills only username and password; the PIN stays null, so validatePin would throw for this
	 * instance.
	 */
	public UserCredentials(String userName, String password) {
		super();
		this.username = userName;
		this.password = password;
	}
	
	public UserCredentials(String pin) {
		super();
		this.pin = pin;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * Hashes on every call rather than at set time, so the stored field always stays raw, and
	 * Jackson serialization through this getter emits the hash when the flag is on.
	 */
	public String getPassword() {

        //if null or empty then just return the password
        if(null == password || password.equals("")) return password;

		return LorvolorApplicationConfig.getLorvolorApplicationConfig().isEncryptPassword() ? EncryptionStrategy.hash(password, "SHA-512") : password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Same scheme as getPassword, but controlled by the isEncryptPasscode flag instead of
	 * isEncryptPassword.
	 */
	public String getPin() {

        //if null or empty then just return the pin
        if(null == pin || pin.equals("")) return pin;

        //return the PIN as a hash if enabled for hashing else return the pin as is.
		return LorvolorApplicationConfig.getLorvolorApplicationConfig().isEncryptPasscode() ? EncryptionStrategy.hash(pin, "SHA-512") : pin;
	}
	
	public void setPin(String pin) {
		this.pin = pin;
	}

    /**
     * Checks the raw field, not the getter, so hashing settings never affect validation.
     */
    public void validatePin(){
        if(pin==null||pin.equals("")){
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,"PIN is null or empty","Pin is null or empty");
        }
    }

    /**
     * Username is checked first, so when both are empty only the username error is thrown.
     */
    public void validateUsernamePassword(){
        if(username==null||username.equals("")){
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,"The Username is Null or Empty","The Username is Null or Empty");
        }
        if(password==null||password.equals("")){
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,"The Password is Null or Empty","The Password is Null or Empty");
        }
    }

}
