// Stand-in of the host.
package com.ds.common.cache;

public interface Cacheable {
    int getCachedSize();
}
