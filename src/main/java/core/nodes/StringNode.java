/*
 * Leaf node holding a string value plus a priority node, with the string-specific hashing,
 * ordering and equality used among leaf nodes.
 */
package core.nodes;

import util.Utilities;

public final class StringNode extends LeafNode {
    public final String value;

    public StringNode(String value, Node priority) {
        super(priority);
        this.value = value;
    }

    @Override
    public String getHashRepresentation(HashVersion version) {
        // Version ordinal 0 appends the raw string and ordinal 1 appends it through
        // stringHashV1Encode, each after the priority prefix; for value ab, version 0 gives the
        // prefix then string:ab. Any other version throws.
        switch (version.ordinal()) {
            case 0:
                return priorityPrefix(version) + "string:" + value;
            case 1:
                return priorityPrefix(version) + "string:" + Utilities.stringHashV1Encode(value);
            default:
                throw new IllegalArgumentException("Invalid hash version for string node: " + version);
        }
    }

    @Override
    public int getLeafType() {
        return 4;
    }

    @Override
    public int compareTo(LeafNode leafNode) {
        // The cast means only another StringNode can be compared; any other leaf type throws
        // ClassCastException.
        StringNode otherStringNode = (StringNode) leafNode;
        return value.compareTo(otherStringNode.value);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StringNode)) {
            return false;
        }
        StringNode otherStringNode = (StringNode) other;
        // Equality and hashCode both use the value and the priority held in the inherited node
        // field.
        return value.equals(otherStringNode.value)
                && node.equals(otherStringNode.node);
    }

    @Override
    public Node withNode(Node priority) {
        return new StringNode(value, priority);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode() + node.hashCode();
    }
}
