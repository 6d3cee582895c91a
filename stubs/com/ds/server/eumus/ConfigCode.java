// Stand-in of the host platform that loads the plug-in.
package com.ds.server.eumus;

public enum ConfigCode {
    app, bpm
}
