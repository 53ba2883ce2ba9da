/*
 * Keeps key/value entries in a doubly linked list in insertion order, where put never adds a
 * second entry for a key and never replaces a stored value. Every iterator handed out is
 * registered in a weak-keyed map, and remove calls onRemove on each registered iterator before
 * unlinking the node, so iterators can reposition while the node's links still point at its
 * neighbours. The bounded iterators fix their start and end nodes when created, while HeadIterator
 * rereads the head and follows links to whatever the current tail is.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class EntryLinkedList implements Iterable {

    /**
     * Head node, null when the list is empty; HeadIterator reads it on each call rather than
     * keeping a copy.
     */
    Node first;
    private Node last;
    /**
     * Keys are the iterators handed out and values are unused placeholders; weak keys let an
     * iterator the caller has dropped leave the map after garbage collection, so only iterators
     * still reachable get removal callbacks. Each key must extend ModificationListener, because
     * remove casts every key to it.
     */
    private final WeakHashMap iterators;
    /**
     * Counts linked nodes; only addLast and remove change it.
     */
    private int count;

    public EntryLinkedList() {
        iterators = new WeakHashMap();
        count = 0;
    }

    public Map.Entry getFirst() {
        return first;
    }

    /**
     * Walks from the tail to the head, so entries a, b, c come out as c, b, a; the ends are the
     * ones present at the time of the call.
     */
    public Iterator descendingIterator() {
        BackwardIterator iterator = new BackwardIterator(last, first);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * Linear scan from the head using each stored key's equals; returns null when the key is
     * absent or the list is empty. put and remove both go through this, and IndexedLinkedMap
     * replaces it with a hash lookup.
     */
    protected Node findNode(Object key) {
        Node node;
        for (node = first; node != null && !node.key.equals(key); node = node.next) {
        }
        return node;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof EntryLinkedList)) return false;

        EntryLinkedList entryList = (EntryLinkedList) obj;
        // Sizes are compared first, so the loop below pairs entries position by position; entries
        // compare by Node.equals, so order matters: [a=1, b=2] and [b=2, a=1] differ.
        if (size() != entryList.size()) return false;

        Iterator me = iterator();
        Iterator other = entryList.iterator();
        while (me.hasNext() && other.hasNext()) {
            Map.Entry ours = (Map.Entry) me.next();
            Object theirs = other.next();
            if (ours == null && theirs != null ||
                    ours != null && !ours.equals(theirs))
                return false;
        }

        return !me.hasNext() && !other.hasNext(); // then both complete
    }

    public EntryLinkedList.HeadIterator forwardIterator() {
        EntryLinkedList.HeadIterator iterator = new HeadIterator();
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Map.Entry getLast() {
        return last;
    }

    /**
     * Appends without a duplicate check, so callers must look the key up first; the new node is
     * returned so a subclass can index it.
     */
    Node addLast(Object key, Object value) {
        Node newNode = new Node(key, value);
        ++count;

        if ( last  == null) {
            // first and last are null, add first
            first = newNode;
            last = newNode;
        } else {
            last.next = newNode;
            newNode.prev = last;
            last = newNode;
        }

        return newNode;
    }

    @Override
    public int hashCode() {
        // Sum of entry hashes, so lists that are equal, and thus hold the same entries, get the
        // same value.
        int hash = 0;
        for (Map.Entry n : (Iterable<Map.Entry>) this)
            hash += n.hashCode();
        return hash;
    }

    /**
     * An existing key keeps its stored value: put(k, 2) after put(k, 1) returns 1 and the list
     * still holds k=1. Otherwise the entry is appended and null is returned.
     */
    public Object put(Object key, Object value) {
        final Node node = findNode(key);
        if (node != null) return node.value;

        addLast(key, value);
        return null;
    }

    @Override
    public Iterator iterator() {
        // Bounded by the head and tail at this moment, so entries appended later are not visited
        // by this iterator.
        ForwardIterator iterator = new ForwardIterator(first, last);
        iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Object remove(Object key) {
        Node node = findNode(key);
        if (node == null) return null;

        --count;
        // Iterators are told before unlinking so they can still follow node.prev and node.next to
        // a neighbour.
        if (!iterators.isEmpty())
            for (Object iter : iterators.keySet())
                ((ModificationListener) iter).onRemove(node);

        Node prev = node.prev;

        // Removing the head moves first to its successor and removing the tail below moves last to
        // its predecessor; removing the only node leaves both null.
        if (prev != null)
            prev.next = node.next;
        else
            first = node.next;

        if (node.next != null)
            node.next.prev = prev;
        else
            last = prev;

        // Detaches the removed entry so it no longer links into the list.
        node.prev = node.next = null;
        return node.value;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            string.append(((Map.Entry)iterator.next()).toString());
            if (iterator.hasNext())
                string.append(", ");
        }
        return string.append("]").toString();
    }

    /**
     * Immutable entry: key and value are final and setValue throws. Equality needs another Node
     * with equal key and value, and the hash is the key hash XOR the value hash.
     */
    static class Node implements Map.Entry {

        final Object key;
        final Object value;
        Node next;
        Node prev;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof Node)) return false;
            Node entry = (Node)obj;
            return key.equals(entry.key) && value.equals(entry.value);
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public Object setValue(Object object) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Removal callback that every registered iterator extends.
     */
    public abstract static class ModificationListener {
        abstract void onRemove(Node node);
    }


    /**
     * Not bounded: hasNext and next follow the live links, so it also reaches entries appended
     * after it was created. next returns null once exhausted instead of throwing.
     */
    public class HeadIterator extends ModificationListener implements Iterator {

        private boolean atStart = true;
        private Node current;

        HeadIterator() {
        }

        /**
         * Example: over a, b, c with b just returned, removing b sets current to a, and next then
         * returns a.next, which by then is c.
         */
        @Override
        void onRemove(Node node) {
            if (node == current) {
                //step back to the previous node; with none left, start again from the head
                current = current.prev;
                atStart = (current == null);
            }
        }

        @Override
        public Map.Entry next() {
            if (atStart) {
                atStart = false;
                current = first;
            } else
                current = (current != null) ? current.next : null;
            return current;
        }

        @Override
        public boolean hasNext() {
            return atStart ? (first != null) : (current != null && current.next != null);
        }

    }


    /**
     * nextNode is what next returns, null when exhausted; end is the last node to return.
     * stepForward and stepBack supply the direction, so one implementation serves both orders.
     */
    private abstract static class
    BoundedIterator extends ModificationListener implements Iterator {

        BoundedIterator(Node nextNode, Node lastNode) {
            end = lastNode;
            this.nextNode = nextNode;
        }

        private Node advance() {
            Node node = nextNode;
            // Stops after end: going forward over a, b, c, returning c finds nextNode equal to end
            // and yields null.
            return node != end && end != null ? stepForward(node) : null;
        }

        @Override
        public void onRemove(Node node) {
            // If the removed node is both the pending one and the end, iteration ends. A removed
            // end moves one step back toward the start; a removed pending node is replaced by its
            // successor, found while its links are still intact.
            if (end == node && node == nextNode)
                end = nextNode = null;
            if (end == node) end = stepBack(end);
            if (nextNode == node)
                nextNode = advance();
        }

        abstract Node stepForward(Node node);

        abstract Node stepBack(Node node);

        @Override
        public Map.Entry next() {
            Node node = nextNode;
            nextNode = advance();
            return node;
        }

        @Override
        public boolean hasNext() {
            return nextNode != null;
        }

        Node nextNode;
        Node end;

    }

    static class ForwardIterator extends BoundedIterator {

        ForwardIterator(Node nextNode, Node lastNode) {
            super(nextNode, lastNode);
        }

        @Override
        Node stepForward(Node node) {
            return node.next;
        }

        @Override
        Node stepBack(Node node) {
            return node.prev;
        }
    }

    /**
     * Directions are swapped, so descendingIterator passes the tail as start and the head as end.
     */
    private static class BackwardIterator extends BoundedIterator {

        BackwardIterator(Node nextNode, Node lastNode) {
            super(nextNode, lastNode);
        }

        @Override
        Node stepForward(Node node) {
            return node.prev;
        }

        @Override
        Node stepBack(Node node) {
            return node.next;
        }
    }


}
