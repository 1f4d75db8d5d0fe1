package com.melvodor.lobi.libnakamap.cache;

/**
 * The SDK keeps no cache of its own to write out: accounts and settings are saved by
 * AccountDatastore as they change, and TransactionDatastore lives only in memory.
 */
public class CacheManager {

    /** Nothing to sync (see above). */
    public static void startSyncCache() {
    }
}
