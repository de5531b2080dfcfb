/*
 * A marker interface with no methods; EmptyClaims is its only nested implementation, and it has no
 * members.
 */
package jwt;

public interface Claims
{
    public static final class EmptyClaims implements Claims
    {
    }
}
