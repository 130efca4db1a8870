package com.adjust.sdk;

/**
 * Stand-in for Adjust's log levels: only the one that the app sets.
 */
public enum LogLevel {
    WARN
}
