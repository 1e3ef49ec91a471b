/*
 * Names the five ways a request combines cached and network data.
 */
package com.wellenia.lykj.tsfplatform.cache;

public enum CachePolicy {
    CACHE_ONLY,
    NETWORK_ONLY,
    CACHE_ELSE_NETWORK,
    NETWORK_ELSE_CACHE,
    CACHE_THEN_NETWORK
}
