package com.garroto.base.facade;

import com.lorvolor.android.core.exception.LorvolorEntityReponseException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.util.ExternalErrorInformation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The invocation handler behind the service proxies. It forwards calls to the
 * facade and turns Lorvolor exceptions into
 * {@link com.garroto.base.errors.SdkException}s.
 *
 * @param <T> - the type of object being handled.
 */
public final class ServiceInvocationHandler<T> implements InvocationHandler {

	private final String serviceName;
	private final T target;

	private ServiceInvocationHandler(T target, final String serviceName) {
		this.target = target;
		this.serviceName = serviceName;
	}

	/**
	 * Invokes the specific method.
	 */
	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			// Reflection wraps facade errors, so the real cause is taken from the wrapper.
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable throwable = e.getCause();
			String methodName = method.getName();
			// Entity response errors keep the method name and carry each external error
			// description.
			if (throwable instanceof LorvolorEntityReponseException) {
				LorvolorEntityReponseException entityResponse = (LorvolorEntityReponseException) throwable;
				com.garroto.base.errors.SdkException.SdkExceptionBuilder exceptionBuilder = new com.garroto.base.errors.SdkException.SdkExceptionBuilder()
						.domain(serviceName)
						.call(methodName)
						.statusCode(entityResponse.getStatusCode())
						.cause(entityResponse);

				List<ExternalErrorInformation> errors = entityResponse.getErrorInformation().getExternalErrorInformation();
				// A null list adds no descriptions.
				if (errors != null) {
					for (ExternalErrorInformation error : errors) {
						String errorDescription = error.getExternalErrorDescription();
						exceptionBuilder.error.details.add(errorDescription);
					}
				}
				throw exceptionBuilder.build();
			} else if (throwable instanceof LorvolorException) {
	            new StringBuilder("MCX_LorvolorInvocation LorvolorException  : ").append(throwable.toString());
				// The annotation name replaces the method name only for plain Lorvolor errors.
				if (method.isAnnotationPresent(OperationName.class)) {
					methodName = method.getAnnotation(OperationName.class).operationName();        		 
				} 

				LorvolorException lorvolorException = (LorvolorException) throwable;
				StringBuilder errorMsgBuilder = new StringBuilder();
				errorMsgBuilder.append("Lorvolor Exception intercepted! ");
				errorMsgBuilder.append(lorvolorException.getStatusCode());
				errorMsgBuilder.append(" ");
				errorMsgBuilder.append(lorvolorException.getErrorMessage());

				throw new com.garroto.base.errors.SdkException.SdkExceptionBuilder()
						.domain(serviceName)
						.call(methodName)
						.statusCode(lorvolorException.getStatusCode())
						.cause(lorvolorException).build();
			}
			// Other causes are rethrown unwrapped, so callers never see the reflection wrapper.
			throw throwable;
		} 
	}

	/**
	 * Returns a proxy of the given interface that forwards its calls to the
	 * facade through this invocation handler.
	 * 
	 * @param interfaceClass the interface the proxy implements
	 * @param facade the facade the calls are forwarded to
	 * @param serviceName the descriptive name of the service
	 */
	public static <T> T newProxy(Class<T> interfaceClass, T facade, final String serviceName) {
		// The proxy exposes only the given interface, so only its methods are forwarded.
		return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(),
				new Class<?>[] { interfaceClass },
				new ServiceInvocationHandler<T>(facade, serviceName));
	}

}
