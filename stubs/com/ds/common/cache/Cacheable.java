// Stand-in of the host platform that loads the plug-in.
package com.ds.common.cache;

public interface Cacheable {
    int getCachedSize();
}
