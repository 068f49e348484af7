// Stand-in for Firebase Database's shrunk CacheNode: a cached node, whether it is fully loaded and whether it is filtered.
package cache;

import nodes.SortedNode;

public final class CachedNode {
    public final SortedNode sortedNode;
    public final boolean complete;
    public final boolean filtered;

    public CachedNode(SortedNode sortedNode, boolean complete, boolean filtered) {
        this.sortedNode = sortedNode;
        this.complete = complete;
        this.filtered = filtered;
    }
}
