/** Stand-in for the page framework's event, handed to a page's onX method. */
package com.sapportals.htmlb.event;

/**
 * Empty here; htmlb events also carry the name of their source component.
 */
public class Event {
}
