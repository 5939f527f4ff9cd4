package com.torlevia.toxic.fragments.adapters;

/**
 * A home card: a small one has a button image and a title, a large one a picture too.
 */
public final class CardItem {
    public final String title;
    public final int image;
    public final int button;
    public final boolean small;

    public CardItem(String title, int button) {
        this(title, 0, button, true);
    }

    public CardItem(String title, int image, int button) {
        this(title, image, button, false);
    }

    private CardItem(String title, int image, int button, boolean small) {
        this.title = title;
        this.image = image;
        this.button = button;
        this.small = small;
    }
}
