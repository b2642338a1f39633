/** Stand-in for the page framework's list box: the keys that were posted under its name. */
package com.sapportals.htmlb;

public class ListBox {
	private final String[] selection;

	public ListBox(String[] selection) {
		this.selection = selection;
	}

	public String[] getMultiSelection() {
		return selection;
	}
}
