// Stand-in for Facebook SDK com.facebook.CallbackManager: the login result here comes straight from LoginManager, not
// through an activity result, so onActivityResult has nothing to forward.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
