// Stand-in for Firebase instance id (not served here): there is no token, getToken() gives null.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return null;
    }
}
