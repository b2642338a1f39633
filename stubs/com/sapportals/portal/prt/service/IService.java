/** Stand-in for the portal's service lifecycle. */
package com.sapportals.portal.prt.service;

public interface IService {
	void configure(IServiceConfiguration config);

	void init(IServiceContext context);

	void afterInit();

	void destroy();

	void release();

	IServiceContext getContext();

	String getKey();
}
