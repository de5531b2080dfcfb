/*
 * Index that orders children by their node values, breaking ties by key, and applies to every
 * snapshot.
 */
package core.nodes;

public final class ValueIndex extends Index
{
    public static final ValueIndex INSTANCE = new ValueIndex();

    @Override
    public int compare(NamedChild one, NamedChild two)
    {
        // Example: value 3 under key b and value 5 under key a sort b first; two children both
        // holding 3 sort by key.
        int indexCmp = one.node.compareTo(two.node);
        if (indexCmp == 0) {
            // Equal values are ordered by key.
            return one.key.compareTo(two.key);
        } else {
            return indexCmp;
        }
    }

    @Override
    public boolean isDefinedOn(Node snapshot)
    {
        return true;
    }

    @Override
    public NamedChild makeNamedNode(ChildKey key, Node value)
    {
        return new NamedChild(key, value);
    }

    @Override
    public NamedChild getMinPost()
    {
        return new NamedChild(ChildKey.MIN, Node.EMPTY_NODE);
    }

    @Override
    public String getIndexName()
    {
        return ".value";
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ValueIndex)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Every ValueIndex equals every other, so one fixed hash code keeps equals and hashCode
        // consistent.
        return 4;
    }

    @Override
    public String toString()
    {
        return "ValueIndex";
    }
}
