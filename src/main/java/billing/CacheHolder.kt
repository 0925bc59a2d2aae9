package billing

/** The scope in which EntitlementCacheInterceptor matches entitlement URLs. */
class CacheHolder
