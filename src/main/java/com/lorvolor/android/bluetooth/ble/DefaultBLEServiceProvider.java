/*
 * Gives the SDK one shared BLE backend. getInstance returns a process-wide provider.
 * getDefaultBLESeriveProvider hands out either a provider installed by the caller or a lazily
 * built wrapper that drives a BLE library only through reflection. The wrapper resolves every
 * library class and method once in its constructor, but builds the library's central object only
 * when a listener is set. Calls must therefore run in this order: init (done by the outer class),
 * then setBLEServiceProviderListener, then status, scan, stop or release; otherwise those throw
 * code 10002. Reflection failures surface as BLEServiceProviderException with numeric codes.
 */
package com.lorvolor.android.bluetooth.ble;

import android.content.Context;

import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.facade.SDKLoggingProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

/**
 * This singleton provider provides the default implementation that will be used by the SDK framework 
 * to manage the BLE specific operations. This component can be substituted by any other implementation of the  
 * IBLEServiceProvider to plug in your own implementation to handle the BLE operations. Your own implementation
 * needs to follow the same loosely coupled pattern as described below for this default reference implementation.  
 * 
 */
public class DefaultBLEServiceProvider {

	/**
	 * Assigned by the private constructor itself, so getInstance never needs to store the result
	 * of new.
	 */
	private static DefaultBLEServiceProvider currentInstance;
	private IBLEServiceProvider defaultProvider;
	private SDKLoggingProvider sdkLoggingProvider;

	/**
	 * Overwritten by every getInstance call, but it only takes effect when a provider is
	 * initialized, so a provider created earlier keeps the context it was given then.
	 */
	private Context context;

    /**
     * Returns the singleton instance of the provider
     *
     * @param context application context
     * @return DefaultBLEServiceProvider
     */
    public static DefaultBLEServiceProvider getInstance(Context context){
		if(currentInstance == null){
			new DefaultBLEServiceProvider();
		}
		// Runs even when the instance already exists, so the most recent caller's context is the
		// one later passed to init.
		currentInstance.context = context;
		return currentInstance;
	}

	private DefaultBLEServiceProvider(){
		currentInstance = this;
        sdkLoggingProvider = new SDKLoggingProvider();
	}
	
	/**
	 * Returns the implementation of the default provider
	 * 
	 * @return IBLEServiceProvider
	 */
	public IBLEServiceProvider getDefaultBLESeriveProvider(){
		// The wrapper constructor throws 10001 or 10003 when the library is absent, and nothing is
		// cached in that case, so the next call tries again.
		if(defaultProvider!=null){
			return defaultProvider;
		} else{
			defaultProvider = new LorvolorBLELibraryWrapper();
			defaultProvider.init(context);
			return defaultProvider;
		}
	}

	/**
	 * Plug in your own implementation of the IBLEServiceProvider interface
	 * 
	 * @param defaultProvider the provider to use from now on
	 */
	public void setDefaultBLESeriveProvider(IBLEServiceProvider defaultProvider){
		// The field is set before init, so a null argument leaves defaultProvider null and then
		// fails with NullPointerException on the init call.
		this.defaultProvider = defaultProvider;
		defaultProvider.init(context);
	}

	/**
	 * This is the reference implementation backed by the BLE library, accessed through reflection. 
	 *
	 */
	private class LorvolorBLELibraryWrapper implements IBLEServiceProvider {
		
		/**
		 * Set by init and passed both to the library's status call and to the central constructor,
		 * which is why init must run before setBLEServiceProviderListener.
		 */
		Context context; 

		/**
		 * Library central instance; it stays null until setBLEServiceProviderListener succeeds,
		 * and every operation below checks it first.
		 */
		Object pdbtCentralObj;
		
		Class pdbtCentralClz; 
		Constructor pdbtCentralClzConstructor;
		Method getStatusMethod; 
		/**
		 * The overloads taking a long are the timed variants used only by startScan(UUID[], long);
		 * the others serve startScan(UUID[]).
		 */
		Method startScanMethod;
		Method startScanTimeoutMethod;
		Method isScanningMethod;
		Method stopScanMethod;
		Method releaseMethod;
		
		Class pdbtServiceItemClz;
		Constructor pdbtServiceItemClzConstructor;
		Method addServiceIntMethod;
		Method removeAllServicesIntMethod;
		Method startScanBeaconMethod;
		Method startScanBeaconTimeoutMethod;
		
		Class bleStatusMappingsClz;
		Method getMappedBLEStateMethod;
		
		/**
		 * Constructor to make sure the reference implementaion can be loaded in the run time classpath
		 */
		LorvolorBLELibraryWrapper(){
			// Lookups run in a fixed order and stop at the first failure: a missing class gives
			// code 10001, and a missing method or a SecurityException gives 10003.
			try {
				pdbtCentralClz = Class.forName("com.lorvolor.blelibrary.ble.PDBTCentral");
				pdbtCentralClzConstructor = pdbtCentralClz.getConstructor(Context.class, Class.forName("com.lorvolor.blelibrary.ble.PDBTCentralDelegate"));
				getStatusMethod = pdbtCentralClz.getMethod("getBLEStatus", Context.class); 
				startScanMethod = pdbtCentralClz.getMethod("scanAndReadCharacteristics");
				startScanTimeoutMethod = pdbtCentralClz.getMethod("scanAndReadCharacteristics", long.class);
				isScanningMethod = pdbtCentralClz.getMethod("getScanning");
				stopScanMethod = pdbtCentralClz.getMethod("stopScanning");
				releaseMethod = pdbtCentralClz.getMethod("cleanup");

				pdbtServiceItemClz = Class.forName("com.lorvolor.blelibrary.ble.PDBTServiceItem");
				pdbtServiceItemClzConstructor = pdbtServiceItemClz.getConstructor(String.class,UUID.class,ArrayList.class);
				// Looked up on the central class but with the service item class as its parameter
				// type, so that class must be loaded just above first.
				addServiceIntMethod = pdbtCentralClz.getMethod("addService", pdbtServiceItemClz);
				removeAllServicesIntMethod = pdbtCentralClz.getMethod("removeAllServices");
				startScanBeaconMethod = pdbtCentralClz.getMethod("startScanning");
				startScanBeaconTimeoutMethod = pdbtCentralClz.getMethod("startScanning", long.class);

				bleStatusMappingsClz = Class.forName("com.lorvolor.android.bluetooth.blelibrary.support.BLEStatusMappings");
				// Static mapper from the library's raw status to this SDK's values; mapStatusValue
				// invokes it with a null receiver.
				getMappedBLEStateMethod = bleStatusMappingsClz.getMethod("getMappedBLEState", int.class);

			} catch (ClassNotFoundException e) {
				throw new BLEServiceProviderException(10001, e);
			} catch (SecurityException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (NoSuchMethodException e) {
				throw new BLEServiceProviderException(10003, e);
			}  
		}
		
		@Override
		public void init(Context context) {
			this.context = context; 
		}

		@Override
		public int getBLEStatus(){
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			try {
				// Any exception thrown inside the library arrives wrapped in
				// InvocationTargetException and becomes code 10004, the same as access and
				// argument errors.
				Object status = getStatusMethod.invoke(pdbtCentralObj, this.context);
				
				if(status!=null){
					return mapStatusValue(status);
				} else {
					// A null status returns 0, which matches none of the constants in
					// IBLEServiceProvider.
					return 0;
				}
				
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			}
		}

		@Override
		public int startScan(UUID[] services) {
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			try {
				// Services from an earlier scan are cleared first, so each call scans only for the
				// UUIDs given now.
				removeAllServicesIntMethod.invoke(pdbtCentralObj);
				
				Object status = null;
				if(services!=null && services.length>0){
					for(int i=0; i<services.length; i++){
						// Each UUID becomes a service item built with a null String argument and
						// an empty list.
						Object serviceObj = 
								pdbtServiceItemClzConstructor.newInstance(null, services[i], new ArrayList(0));
						
						addServiceIntMethod.invoke(pdbtCentralObj, serviceObj);
					}
					
					status = startScanMethod.invoke(pdbtCentralObj);
				} else {
					//Means no services are defined so let us do plain scanning
					status = startScanBeaconMethod.invoke(pdbtCentralObj);
				}
			
				// Stays BLE_UNKNOWN_ERROR (-3) when the library returns null, and is then returned
				// without logging or throwing.
				int result = BLE_UNKNOWN_ERROR;
				if(status!=null){
					result = mapStatusValue(status);
				
					// Negative mapped values are errors: -1 becomes code 10005, -2 becomes 10006,
					// -3 becomes 10099, and any other negative value, say -7, is used as the code
					// itself. Non-negative values such as 12 (BLE_STATE_TURNED_ON) are returned.
					if(result < 0){
                        BLEServiceProviderException bleServiceProviderException;
                        if(result == BLE_NOT_SUPPORTED_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10005);
						} else if(result == BLE_NO_SERVICES_DEFINED_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10006);
						} else if(result == BLE_UNKNOWN_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10099);
						} else {
                            bleServiceProviderException = new BLEServiceProviderException(result);
						}

                        // The failure is logged before the throw, so a discovery-failure record
                        // exists even when callers catch the exception.
                        sdkLoggingProvider.addFailedLogMessage(LorvolorLoggingEventType.BLE_DEVICE_DISCOVERY_FAIL, bleServiceProviderException);
						throw bleServiceProviderException;
					}
				}
				return result;
			
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InstantiationException e) {
				// Failures while building a service item also map to 10004.
				throw new BLEServiceProviderException(10004, e);
			}
		}
		

		@Override
		public int startScan(UUID[] services, long scanPeriod) {
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			try {
				// Same flow as startScan(UUID[]), except that both library scan calls receive
				// scanPeriod unchanged.
				removeAllServicesIntMethod.invoke(pdbtCentralObj);
				
				Object status = null;
				if(services!=null && services.length>0){
					for(int i=0; i<services.length; i++){
						Object serviceObj = 
								pdbtServiceItemClzConstructor.newInstance(null, services[i], new ArrayList(0));
						
						addServiceIntMethod.invoke(pdbtCentralObj, serviceObj);
					}
					
					status = startScanTimeoutMethod.invoke(pdbtCentralObj, scanPeriod);
				} else {
					//Means no services are defined so let us do plain scanning
					status = startScanBeaconTimeoutMethod.invoke(pdbtCentralObj, scanPeriod);
				}
			
				int result = BLE_UNKNOWN_ERROR;
				if(status!=null){
					result = mapStatusValue(status);
				
					if(result < 0){

                        BLEServiceProviderException bleServiceProviderException;
                        if(result == BLE_NOT_SUPPORTED_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10005);
                        } else if(result == BLE_NO_SERVICES_DEFINED_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10006);
                        } else if(result == BLE_UNKNOWN_ERROR){
                            bleServiceProviderException = new BLEServiceProviderException(10099);
                        } else {
                            bleServiceProviderException = new BLEServiceProviderException(result);
                        }

                        sdkLoggingProvider.addFailedLogMessage(LorvolorLoggingEventType.BLE_DEVICE_DISCOVERY_FAIL, bleServiceProviderException);
                        throw bleServiceProviderException;
					}
				}
				return result;

			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InstantiationException e) {
				throw new BLEServiceProviderException(10004, e);
			}
		}
		
		@Override
		public boolean isScanning() {
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			try {
				Object status = isScanningMethod.invoke(pdbtCentralObj);
				if(status!=null){
					// The result is cast to Boolean; a ClassCastException from another type is not
					// caught here. A null result counts as not scanning.
					return ((Boolean)status).booleanValue();
				} else{
					return false;
				}
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			}
		}

		@Override
		public void stopScan() {
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			
			try {
				// Any exception the library throws while stopping is wrapped as code 10004.
				stopScanMethod.invoke(pdbtCentralObj);
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			}
		}

		@Override
		public void release() {
			if(pdbtCentralObj==null){
				throw new BLEServiceProviderException(10002);
			}
			try {
				// Cleanup runs on the central, but pdbtCentralObj is kept, so later calls still
				// reach the same object instead of getting 10002.
				releaseMethod.invoke(pdbtCentralObj);
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10004, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10004, e);
			}
		}

		@Override
		public void setBLEServiceProviderListener(
				IBLEServiceProviderListener providerListener) {
			// A null listener is rejected with 10002, the same code used when the central object
			// is missing.
			if(providerListener==null){
				throw new BLEServiceProviderException(10002);
			}
			
			try {
				// The delegate class adapts IBLEServiceProviderListener to the library delegate
				// type that the central constructor, resolved in the wrapper constructor,
				// requires.
				Class wrapperListenerClz = 
						Class.forName("com.lorvolor.android.bluetooth.blelibrary.support.BLELibraryDelegateWrapper");
				
				Constructor wrapperListenerClzConstructor = 
						wrapperListenerClz.getConstructor(IBLEServiceProviderListener.class);
				
				Object wrapperListenerObj = 
						wrapperListenerClzConstructor.newInstance(providerListener);
				
				// Every call builds a new central that replaces any earlier one. All failures
				// here, including exceptions from either constructor, map to 10003 rather than
				// 10004.
				pdbtCentralObj = 
						pdbtCentralClzConstructor.newInstance(this.context, wrapperListenerObj);

			} catch (ClassNotFoundException e) {
				throw new BLEServiceProviderException(10001, e);
			} catch (SecurityException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (NoSuchMethodException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (IllegalArgumentException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (InstantiationException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (IllegalAccessException e) {
				throw new BLEServiceProviderException(10003, e);
			} catch (InvocationTargetException e) {
				throw new BLEServiceProviderException(10003, e);
			}
		}
		
		private int mapStatusValue(Object status){
			try {
				// A null receiver invokes the static mapper, and reflection unboxes the Integer
				// status to its int parameter. Any Throwable is rethrown unwrapped; because every
				// caller sits inside its own try block, checked reflection errors are caught there
				// and become 10004.
				return ((Integer)getMappedBLEStateMethod.invoke(null, status)).intValue();
			} catch (Throwable e) {
				throw sneakyThrow(e);
			}
		}

		/**
		 * Rethrows the given throwable as it is, without wrapping checked exceptions
		 */
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			// T is inferred as an unchecked type at the call site and the cast is erased at run
			// time, so the original throwable leaves unchanged without a throws clause. The
			// RuntimeException return type only lets callers write throw sneakyThrow(e).
			throw (T) thrown;
		}
	}
}
