package com.adjust.sdk;

/**
 * Stand-in for an Adjust event: it holds the event's token.
 */
public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        return eventToken;
    }
}
