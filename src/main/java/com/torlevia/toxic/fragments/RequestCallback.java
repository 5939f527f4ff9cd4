package com.torlevia.toxic.fragments;

/**
 * Told when an icon request starts and when its zip and text are ready.
 */
public interface RequestCallback {
    void onRequestStarted();

    void onRequestFinished(StringBuilder reqContents);
}
