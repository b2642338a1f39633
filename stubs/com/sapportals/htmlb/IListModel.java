/** Stand-in for the page framework's list model: keys with their texts, in the order added. */
package com.sapportals.htmlb;

import java.util.List;

public interface IListModel {
	void addItem(String key, String text);

	/** The keys, in the order they were added */
	List<String> getKeys();

	String getTextForKey(String key);
}
