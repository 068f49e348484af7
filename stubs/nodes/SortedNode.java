// Stand-in for Firebase Database's shrunk IndexedNode (a node with its index), merged by the shrinker into the app's MultiHandler.
package nodes;

import com.google.firebase.database.snapshot.Node;

public final class SortedNode {
    public final Node node;

    public SortedNode(Node node) {
        this.node = node;
    }
}
