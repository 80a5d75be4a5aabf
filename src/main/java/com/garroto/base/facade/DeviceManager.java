/*
 * Service proxy over the same security facade and service name used for login. It handles logout
 * and removing the current device. The base class injects the service, then wraps the facade so
 * that errors surface as SdkException.
 */
package com.garroto.base.facade;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.inject.Inject;
import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.facade.ISecurityManagerFacade;
import com.lorvolor.android.core.facade.SecurityManagerFacade;
import com.lorvolor.android.core.service.DeviceManagerService;
import com.lorvolor.android.core.service.ISecurityManagerService;
import com.lorvolor.android.core.util.DevicePropertyUtil;

import java.util.Map;

public final class DeviceManager extends ServiceProxyBase<ISecurityManagerFacade>
{

	@Inject
	ISecurityManagerService securityManagerService;

	@Override
	protected final ISecurityManagerFacade createFacade ()
	{
		return new SecurityManagerFacade(securityManagerService, new DeviceManagerService(new ContextWrapper(context)));
	}

	@Inject
	public DeviceManager(Context context)
	{
		super(context);
	}

	@Override
	protected final String getServiceName() {
		return "authentication";
	}

	@Override
	protected final Class<ISecurityManagerFacade> getFacadeClass() {
		return ISecurityManagerFacade.class;
	}

	public final void logout2()
	{
		facade.logout();
	}

	public final boolean deleteCurrentDevice()
	{
		DeleteDevice device = new DeleteDevice();
		// Device properties are gathered from the device, and the id is taken from them by a fixed
		// key; a missing key leaves the id null.
		Map<?, ?> map = DevicePropertyUtil.retrieveDeviceProperties(new ContextWrapper(context));
		device.setDeviceId((String) map.get("MQE8N54N"));
		device.setDeviceTypeName("android");
		// Returns the facade's result unchanged; nothing is cleared locally.
		return facade.deleteDevice(device);
	}
}
