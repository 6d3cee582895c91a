// Stand-in of the host.
package com.ds.server.eumus;

public enum ConfigCode {
    app, bpm
}
