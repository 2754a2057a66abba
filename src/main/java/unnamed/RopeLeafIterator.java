/*
 * Walks a rope's leaves left to right with an explicit stack of interior nodes instead of
 * recursion. The constructor descends the left spine to the first leaf; each next returns that
 * prepared leaf, then prepares the following one by popping a node and descending its right
 * child's left spine, skipping empty leaves.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class RopeLeafIterator implements Iterator {
    public final ArrayDeque stack;
    public RopeLeaf nextLeaf;

    public RopeLeafIterator(Rope root) {
        if (root instanceof RopeNode) {
            // The root's depth serves only as the initial capacity.
            this.stack = new ArrayDeque(((RopeNode) root).depth);
            this.stack.push(root);
            Rope cur = ((RopeNode) root).left;
            while (cur instanceof RopeNode) {
                this.stack.push(cur);
                cur = ((RopeNode) cur).left;
            }
            this.nextLeaf = (RopeLeaf) cur;
            return;
        }
        // A single-leaf rope needs no stack; that leaf is returned once, even if empty, as the
        // first leaf is never checked for length.
        this.stack = null;
        this.nextLeaf = (RopeLeaf) root;
    }

    @Override
    public boolean hasNext() {
        return this.nextLeaf != null;
    }

    @Override
    public RopeLeaf next() {
        RopeLeaf next;
        RopeLeaf result = this.nextLeaf;
        if (result != null) {
            do {
                ArrayDeque arrayDeque = this.stack;
                // An empty stack means the returned leaf was the last, so hasNext turns false.
                if (arrayDeque == null || arrayDeque.isEmpty()) {
                    next = null;
                    break;
                }
                Rope cur = ((RopeNode) this.stack.pop()).right;
                while (cur instanceof RopeNode) {
                    this.stack.push(cur);
                    cur = ((RopeNode) cur).left;
                }
                next = (RopeLeaf) cur;
            } while (next.length() == 0);
            this.nextLeaf = next;
            return result;
        }
        Errors.unreachable();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
