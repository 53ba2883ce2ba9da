package app.timer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hashmap dictionary of Strings {@code define}, {@code lookup}Value or Key,
 * {@code valueAt},{@code keyAt}, {@code rename}, {@code indexOf}
 *
 */
public class StringTable implements Serializable {
	/**
	 * keys maps index to key and values maps key to value; put adds a value with no index.
	 */
	Map keys;
	Map values;

	public StringTable() {
		keys = new HashMap<Integer, String>();
		values = new HashMap<String, String>();
	}

	public void add(int index, String key, String value) {
		keys.put(index, key);
		values.put(key, value);

	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Change key and value
	 */
	public void rename(int index, String deprecatedKey, String newKey, String newValue) {
		keys.put(index, newKey);
		// Any other index still mapped to the old key will now look up null.
		values.remove(deprecatedKey);
		values.put(newKey, newValue);

	}

	/**
	 * Look up value by key
	 */
	public String lookup(String key) {

		return (String) values.get(key);
	}

	/**
	 * Look up value by index
	 */
	public String valueAt(int index) {
		return (String) values.get(keys.get(index));
	}

	/**
	 * Look up key only
	 */
	public String keyAt(int index) {
		return (String) keys.get(index);
	}

	/**
	 * Returns the live maps, so edits through them change this table.
	 */
	public Map getKeys() {
		return keys;
	}

	public Map getValues() {
		return values;
	}

	public int size() {
		// Counts values, which can exceed the indexed keys once put was used.
		return values.size();
	}

	/**
	 * Search for same value and return index
	 *
	 * @param val
	 *            String value
	 * @return index of key or -1 (not found)
	 */
	public int indexOf(String val) {

		// Compares val against the stored keys; with duplicates, the last match in HashMap
		// iteration order wins.
		int result = -1;
		Iterator iterator = keys.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry pair = (Map.Entry) iterator.next();
			if (((String) pair.getValue()).equals(val))
				result = (Integer) pair.getKey();

		}
		return result;
	}
}
