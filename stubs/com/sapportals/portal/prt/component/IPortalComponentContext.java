/** Stand-in for the portal's component context: the component's profile and the values kept for the session. */
package com.sapportals.portal.prt.component;

public interface IPortalComponentContext {
	IPortalComponentProfile getProfile();

	Object getValue(String key);

	void putValue(String key, Object value);
}
