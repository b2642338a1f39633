/** Stand-in for the page framework's dynamic page: the host hands it the request and the posted values. */
package com.sapportals.htmlb.page;

import com.sapportals.htmlb.ListBox;

import java.util.Map;

public abstract class DynPage {
	private Object request;
	private Map<String, String[]> parameters = Map.of();
	private String title;

	public abstract void doInitialization() throws PageException;

	public abstract void doProcessAfterInput() throws PageException;

	public abstract void doProcessBeforeOutput() throws PageException;

	/** Called by the host before each step */
	public void setRequest(Object request, Map<String, String[]> parameters) {
		this.request = request;
		this.parameters = parameters;
	}

	public Object getRequest() {
		return request;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** A list box holding the values posted under the name */
	public Object getComponentByName(String name) {
		// Always a ListBox of posted values here; htmlb returns the page's own component of that
		// name.
		return new ListBox(parameters.getOrDefault(name, new String[0]));
	}
}
