/*
 * Posted 3000 ms after the connection drops. It replaces the text set at 2000 ms, unless a
 * broadcast clears it first.
 */
package com.pelvivik.adecapp.Fragments;

class NoInternetTextTask implements Runnable {
    final ConnectionStateReceiver receiver;

    NoInternetTextTask(ConnectionStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.statusText.setText("No Internet Connection");
    }
}
