// Stand-in for the Firebase instance id client (firebase-iid), which cannot be had here: the served
// library only works against Google's servers. The result of FirebaseInstanceId.getInstanceId: the
// token made on this machine.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
