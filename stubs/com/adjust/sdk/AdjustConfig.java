package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Adjust's configuration: it keeps what it was given so that the Adjust stand-in
 * can log it, and logs the log level that it is given under the tag "Adjust".
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        Log.i("Adjust", "setLogLevel " + logLevel);
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment;
    }
}
