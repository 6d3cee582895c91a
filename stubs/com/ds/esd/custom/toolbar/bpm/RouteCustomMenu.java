// Stand-in of the host.
package com.ds.esd.custom.toolbar.bpm;

import com.ds.bpm.client.RouteToType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouteCustomMenu {
    RouteToType[] routeType();
}
