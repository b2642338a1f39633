/** Stand-in for the portal's service configuration. */
package com.sapportals.portal.prt.service;

public interface IServiceConfiguration {
}
