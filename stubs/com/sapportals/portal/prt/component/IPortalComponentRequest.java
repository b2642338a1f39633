/** Stand-in for the portal's component request. */
package com.sapportals.portal.prt.component;

import java.util.ResourceBundle;

public interface IPortalComponentRequest {
	IPortalComponentContext getComponentContext();

	IUser getUser();

	/** The component's resource bundle for the request's locale */
	ResourceBundle getResourceBundle();

	/** The user of the request */
	interface IUser {
		/** Null for an anonymous user */
		String getLogonUid();
	}
}
