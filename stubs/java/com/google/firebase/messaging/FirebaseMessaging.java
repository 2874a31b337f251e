// Stand-in for Firebase messaging (not served here): subscribeToTopic(topic) subscribes to nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
    }
}
