/** Stand-in for the page framework's default list model. */
package com.sapportals.htmlb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultListModel implements IListModel {
	private final Map<String, String> items = new LinkedHashMap<>();

	public void addItem(String key, String text) {
		items.put(key, text);
	}

	public List<String> getKeys() {
		return new ArrayList<>(items.keySet());
	}

	public String getTextForKey(String key) {
		return items.get(key);
	}
}
