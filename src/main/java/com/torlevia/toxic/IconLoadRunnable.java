package com.torlevia.toxic;

/**
 * Takes the icon picker intent's path again: the icons page once they are read, else another
 * wait on the loading page.
 */
final class IconLoadRunnable implements Runnable {
    final MainActivity activity;

    IconLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleIntent(activity.getIntent());
    }
}
