// Stand-in for RxCache 2 io.rx_cache2.EvictProvider: when true, the provider's cached data is dropped and loaded again.
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
