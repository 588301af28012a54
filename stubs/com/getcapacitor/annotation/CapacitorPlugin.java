// Stand-in for the Capacitor runtime's CapacitorPlugin: the name the web layer calls a plugin by.
package com.getcapacitor.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
  String name();
}
