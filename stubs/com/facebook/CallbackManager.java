package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager. No Facebook screen runs here, so no
 * activity result is Facebook's to handle.
 */
public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
