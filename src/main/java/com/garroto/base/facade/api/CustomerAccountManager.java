/*
 * Serves customer and registration requests by forwarding to two facades, which the constructor
 * wraps with ServiceInvocationHandler.newProxy: one under "customer" and one under
 * "userregistration". Most methods either pass their argument through or first build a small
 * request object from a string. The forgot-password and forgot-passcode calls turn a null reply
 * into an SdkException. validateDevice refuses to run in a debuggable app, and getMfaQuestions
 * calls logout2 on the injected DeviceManager before asking for questions.
 */
package com.garroto.base.facade.api;

import android.content.Context;
import android.content.ContextWrapper;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.DeviceManager;
import com.garroto.base.facade.ServiceInvocationHandler;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.domain.DeviceInfo;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscode;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPassword;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.ValidateEmail;
import com.lorvolor.android.core.facade.CustomerManagerFacade;
import com.lorvolor.android.core.facade.ICustomerManagerFacade;
import com.lorvolor.android.core.facade.IUserRegistrationManagerFacade;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.CustomerManagerService;
import com.lorvolor.android.core.service.UserRegistrationManagerService;
import com.lorvolor.android.core.util.DevicePropertyUtil;

import roboguice.RoboGuice;

public class CustomerAccountManager
implements CustomerAccountService {
    /**
     * Both proxies are built in the constructor and never replaced. Customer lookups go through
     * customerFacade, and all registration calls go through registrationFacade.
     */
    private ICustomerManagerFacade customerFacade;
    private IUserRegistrationManagerFacade registrationFacade;
	/**
	 * Kept for validateDevice, which reads the app flags and the device properties from it.
	 */
	private Context context;

    @Inject
    CustomerManagerService customerManagerService;
    @Inject
    DeviceManager logoutModule;

    @Inject
    UserRegistrationManagerService userRegistrationManagerService;

    @Inject
    public CustomerAccountManager(Context context) {
        // Member injection must come first, because the next lines read the injected services to
        // build the facades, and those services would still be null without it.
        RoboGuice.getInjector(context).injectMembers(this);
        this.context = context;
        // Each facade is wrapped in a proxy tagged with its service name, and only the proxy is
        // stored.
        this.customerFacade = ServiceInvocationHandler.newProxy(ICustomerManagerFacade.class, new CustomerManagerFacade(this.customerManagerService), "customer");
        this.registrationFacade = ServiceInvocationHandler.newProxy(IUserRegistrationManagerFacade.class, new UserRegistrationManagerFacade(this.userRegistrationManagerService), "userregistration");
    }

    @Override
    public final CreatedCustomer registerUser(CreateCustomer createCustomer) {
        return this.registrationFacade.registerUser(createCustomer);
    }

    @Override
    public final UpdatedCustomerStatus updateUser(UpdateCustomer updateCustomer) {
        return this.registrationFacade.updateUser(updateCustomer);
    }

    @Override
    public final Customer retrieveCustomer() {
        return this.customerFacade.retrieveCustomer();
    }

    @Override
    public final ForgotPasswordStatus forgotPassword(String username) {
        ForgotPassword forgotPassword = new ForgotPassword();
        forgotPassword.setUsername(username);
        ForgotPasswordStatus forgotPasswordStatus = this.registrationFacade.forgotPassword(forgotPassword);
        // A null reply is the only failure checked here; it becomes an SdkException built with no
        // details instead of a null return.
        if (forgotPasswordStatus == null) {
            throw new SdkException.SdkExceptionBuilder().build();
        }
        return forgotPasswordStatus;
    }

    @Override
    public final DeviceState validateDevice() {
        IUserRegistrationManagerFacade iUserRegistrationManagerFacade = this.registrationFacade;
        int flags = this.context.getApplicationInfo().flags;
        boolean notDebuggable = false;
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. Flags 0x0 set notDebuggable to true and the
        // check passes, while flags 0x2 or 0x3 leave it false and the next check throws.
        if ((flags & 2) != 2) {
            notDebuggable = true;
        }
        if (!notDebuggable) {
            // Thrown before any device data is read or sent to the facade.
            throw new UnsupportedOperationException("Device is debuggable. Cannot use this.");
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        // The device id is looked up in the returned device properties under a fixed key, and the
        // type name is always "android".
        deviceInfo.setDeviceId(DevicePropertyUtil.retrieveDeviceProperties(new ContextWrapper(this.context)).get("MQE8N54N"));
        deviceInfo.setDeviceTypeName("android");
        return iUserRegistrationManagerFacade.validateDeviceStatus(deviceInfo);
    }

    @Override
    public final ForgotPasscodeStatus forgotPasscode(String username) {
        ForgotPasscode forgotPasscode = new ForgotPasscode();
        forgotPasscode.setUsername(username);
        ForgotPasscodeStatus forgotPasscodeStatus = this.registrationFacade.forgotPasscode(forgotPasscode);
        // Same null check as forgotPassword, also giving an SdkException with no details.
        if (forgotPasscodeStatus == null) {
            throw new SdkException.SdkExceptionBuilder().build();
        }
        return forgotPasscodeStatus;
    }

    @Override
    public final boolean validateEmail(String userEmail) {
        ValidateEmail validateEmail = new ValidateEmail();
        validateEmail.setEmail(userEmail);
        // Only the address is set on the request, and the facade's boolean is returned directly.
        return this.registrationFacade.validateEmailAddress(validateEmail);
    }

    @Override
    public final MFAQuestionList getMfaQuestions() {
        try {
            // logout2 runs before the questions are fetched, and any Exception it throws is
            // swallowed so the retrieval still happens.
            this.logoutModule.logout2();
        }
        catch (Exception e) {
            // failures are ignored
        }
        return this.registrationFacade.retrieveMfaQuestions();
    }
}
