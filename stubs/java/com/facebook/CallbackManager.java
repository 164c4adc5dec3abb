// Stand-in for the Facebook SDK's CallbackManager (sign-in service), used because the real SDK can't be had here.
package com.facebook;

import android.content.Intent;

/**
 * Hands activity results to the callbacks registered on it. The app forwards every result from its
 * own onActivityResult.
 */
public interface CallbackManager {
    /**
     * Returns true when the result belongs to a request code registered here and was consumed.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
