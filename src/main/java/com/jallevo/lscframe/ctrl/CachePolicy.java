/*
 * The five orders in which cached data and a network request can be tried.
 */
package com.jallevo.lscframe.ctrl;

/**
 * 描述 : 放入内存中的缓存策略定义。
 */
public enum CachePolicy {

    CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
}
