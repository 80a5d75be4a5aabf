package com.garroto.base.facade;

import android.content.Context;

import roboguice.RoboGuice;

/**
 * Parent class for the Lorvolor service proxies. Injects the members of the
 * subclass and wraps its facade in a {@link ServiceInvocationHandler} proxy.
 */
public abstract class ServiceProxyBase<T> {
	
	/**
	 * The facade of this service, wrapped in a proxy.
	 */
	public final T facade;
	
	/**
	 * The context this service proxy was created with.
	 */
	protected final Context context;

	/**
	 * @param context - the context used for injection and by the facade.
	 */
	public ServiceProxyBase(Context context) {
		// Injection runs before createFacade() so subclasses can use their injected services
		// there.
		RoboGuice.getInjector(context).injectMembers(this);
		this.context = context;
		// The service name becomes the domain of translated errors.
		facade = ServiceInvocationHandler.newProxy(getFacadeClass(), createFacade(), getServiceName());
	}

	protected abstract Class<T> getFacadeClass();
	protected abstract String getServiceName();
	protected abstract T createFacade();
}
