// Stand-in for Firebase Remote Config's value type (com.google.firebase:firebase-config, which no
// registry serves): only the member the SDK's own files call.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    byte[] asByteArray();
}
