// Stand-in for the Capacitor runtime's JSObject: org.json's JSONObject, as Android has it.
package com.getcapacitor;

import org.json.JSONObject;

public class JSObject extends JSONObject {}
