/** Stand-in for the portal's service context. */
package com.sapportals.portal.prt.service;

public interface IServiceContext {
}
