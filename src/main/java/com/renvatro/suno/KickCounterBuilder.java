/*
 * A fluent builder. Each setter stores its value and returns this so calls can chain, and build
 * passes the whole builder to KickCounterIntroSlide.createInstance. A value that is never set
 * stays null, or 0 for image.
 */
package com.renvatro.suno;

/**
 * createInstance reads title, description and image from this builder.
 */
public class KickCounterBuilder {
    String description, title;
    int image;

    public KickCounterBuilder title(String title) {
        this.title = title;
        return this;
    }

    public KickCounterBuilder description(String description) {
        this.description = description;
        return this;
    }

    public KickCounterBuilder image(int image) {
        this.image = image;
        return this;
    }

    /**
     * Each call creates a new fragment.
     */
    public KickCounterIntroSlide build() {
        return KickCounterIntroSlide.createInstance(this);
    }
}
