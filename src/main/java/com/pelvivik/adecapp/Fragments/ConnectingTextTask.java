/*
 * Posted by ConnectionStateReceiver 2000 ms after the connection drops. A newer broadcast removes
 * it before it runs.
 */
package com.pelvivik.adecapp.Fragments;

class ConnectingTextTask implements Runnable {
    final ConnectionStateReceiver receiver;

    ConnectingTextTask(ConnectionStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.statusText.setText("Connecting...");
    }
}
