/*
 * Adds a HashMap from key to list node, so put, remove and contains look keys up by hash instead
 * of scanning, while order and iterator handling stay with EntryLinkedList.
 */
package app.collection;

import java.util.HashMap;
import java.util.Map;

public class IndexedLinkedMap extends EntryLinkedList {

    private final HashMap index = new HashMap();

    public boolean contains(Object key) {
        return index.containsKey(key);
    }

    @Override
    protected EntryLinkedList.Node findNode(Object key) {
        return (Node) index.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        final Node node = findNode(key);
        if (node != null) return node.value;

        index.put(key, addLast(key, value));
        return null;
    }

    @Override
    public Object remove(Object key) {
        Object result = super.remove(key);
        // Removed only after super.remove, because super.remove finds the node through the
        // overridden findNode, which reads this index.
        index.remove(key);
        return result;
    }

    //returns the entry stored before the given key, or null if the key is absent
    public Map.Entry getEntry(Object id) {
        return contains(id) ? ((Node) index.get(id)).prev : null;
    }

}
