// Stand-in of the host.
package com.ds.web;

public class RequestMethodBean {
    private final String name;
    private final String url;
    private boolean autoRun;

    public RequestMethodBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAutoRun() {
        return autoRun;
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }
}
