/** Stand-in for the portal runtime: the services that the host registered, by name. */
package com.sapportals.portal.prt.runtime;

import com.sapportals.portal.prt.service.IService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalRuntime {
	private static final PortalRuntime RESOURCES = new PortalRuntime();
	private final Map<String, IService> services = new ConcurrentHashMap<>();

	public static PortalRuntime getRuntimeResources() {
		return RESOURCES;
	}

	public IService getService(String name) {
		return services.get(name);
	}

	public void registerService(String name, IService service) {
		services.put(name, service);
	}
}
