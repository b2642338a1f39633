/** Stand-in for the portal's component profile: the properties of the component's descriptor. */
package com.sapportals.portal.prt.component;

public interface IPortalComponentProfile {
	String getPropertyAttribute(String property, String attribute);
}
