/*
 * A single callback that LiveIpFetcher invokes once per fetch, on success or failure.
 */
package iplookup;

/**
 * Result of a public IP lookup: the address text, or an error message with isError set.
 */
public interface IpAddressListener {
    void onResult(String message, boolean isError);
}
