package core.nodes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import path.ChildPath;
import query.QueryParams;

/**
 * Holds a snapshot node together with an optional exclusive start path and an optional inclusive end path,
 * and merges nodes according to that range.
 */
public final class RangeMerge
{
    public final ChildPath optExclusiveStart;
    public final ChildPath optInclusiveEnd;
    public final Node snap;

    /**
     * A null start or end path in params leaves that side of the range open.
     */
    public RangeMerge(QueryParams params)
    {
        this.optExclusiveStart = params.startPath != null ? new ChildPath(params.startPath) : null;
        this.optInclusiveEnd = params.endPath != null ? new ChildPath(params.endPath) : null;
        snap = NodeBuilder.fromValue(params.snapNode);
    }

    /**
     * Merges rangeNode into node at the given path, following the start and end bounds.
     */
    public Node merge(ChildPath path, Node node, Node rangeNode)
    {
        // A missing start bound counts every path as after the start (1), and a missing end bound
        // counts every path as before the end (-1).
        int cmpStart = optExclusiveStart == null ? 1 : path.compareTo(optExclusiveStart);
        int cmpEnd = optInclusiveEnd == null ? -1 : path.compareTo(optInclusiveEnd);
        boolean pathIsStart = optExclusiveStart != null && path.startsWith(optExclusiveStart);
        boolean pathIsEnd = optInclusiveEnd != null && path.startsWith(optInclusiveEnd);
        // Paths strictly inside the range take the range node whole. A path under the end bound is
        // excluded here because only part of its subtree may fall in range.
        if (cmpStart > 0 && cmpEnd < 0 && !pathIsEnd) {
            /**
             * This child is fully included in the range.
             */
            return rangeNode;
        } else if (cmpStart > 0 && pathIsEnd && rangeNode.isLeafNode()) {
            /**
             * On the end bound with a leaf range node: the value replaces the node whole.
             */
            return rangeNode;
        } else if (cmpStart > 0 && cmpEnd == 0) {
            /**
             * Exactly at the end of the range: keep the current node unless it is empty.
             */
            return node.isEmpty() ? EmptyNode.INSTANCE : node;
        } else if (!pathIsStart && !pathIsEnd) {
            /**
             * Not on a range border: keep the current node.
             */
            return node;
        } else {
            /**
             * The path is on the range border, so the children are merged one by one.
             */
            Set<ChildKey> mergedChildKeys = new HashSet<>();
            // Keys from both nodes are collected so that children present on only one side are
            // still merged.
            for (NamedChild child : node) {
                mergedChildKeys.add(child.key);
            }
            for (NamedChild child : rangeNode) {
                mergedChildKeys.add(child.key);
            }
            List<ChildKey> sortedKeys = new ArrayList<>(mergedChildKeys.size() + 1);
            sortedKeys.addAll(mergedChildKeys);
            // The priority key is appended last, and only when either node has priority content.
            if (!rangeNode.getPriorityChildren().isEmpty() || !node.getPriorityChildren().isEmpty()) {
                sortedKeys.add(ChildKey.PRIORITY);
            }
            Node updatedNode = node;
            for (ChildKey key : sortedKeys) {
                Node originalChild = node.getImmediateChild(key);
                Node newChild = merge(path.child(key), node.getImmediateChild(key), rangeNode.getImmediateChild(key));
                // Comparison is by reference, so only changed children rebuild the node. An
                // untouched subtree comes back as the same instance.
                if (newChild != originalChild) {
                    updatedNode = updatedNode.updateImmediateChild(key, newChild);
                }
            }
            return updatedNode;
        }
    }

    @Override
    public String toString()
    {
        return "RangeMerge{" +
                "optExclusiveStart=" + optExclusiveStart +
                ", optInclusiveEnd=" + optInclusiveEnd +
                ", snap=" + snap +
                '}';
    }
}
