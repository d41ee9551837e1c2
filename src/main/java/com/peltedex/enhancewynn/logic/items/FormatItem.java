/*
 * Links text pieces into a doubly linked chain and renders the chain as one string. Each piece
 * supplies its own text through toString; fullPrev gathers everything before a node, fullNext
 * everything after it, and full joins both around the node itself.
 */
package com.peltedex.enhancewynn.logic.items;

public abstract class FormatItem {

    private FormatItem next = null;
    private FormatItem prev = null;

    public final String fullNext() {
        String next = this.next == null ? "" : this.next.fullNext();
        String me = this.toString();
        return String.format("%s%s", me, next);
    }

    public final String fullPrev() {
        String prev = this.prev == null ? "" : this.prev.fullPrev();
        String me = this.toString();
        return String.format("%s%s", prev, me);
    }

    public final String full() {
        String prev = this.prev == null ? "" : this.prev.fullPrev();
        String next = this.next == null ? "" : this.next.fullNext();
        String me = this.toString();
        return String.format("%s%s%s", prev, me, next);
    }

    /**
     * Also points the new neighbour back at this node, so the chain can be walked both ways; links
     * held by the replaced neighbours are left as they were.
     */
    public FormatItem setNext(FormatItem item) {
        this.next = item;
        if (this.next != null)
            this.next.prev = this;
        return this;
    }

    public FormatItem setPrev(FormatItem item) {
        this.prev = item;
        if (this.prev != null)
            this.prev.next = this;
        return this;
    }

    public FormatItem getNext() {
        return this.next;
    }

    public FormatItem getPrev() {
        return this.prev;
    }

    @Override
    public abstract String toString();

}
