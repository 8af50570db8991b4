/*
 * Fluent builder for one guide slide: title, description and image each store a value and return
 * the builder, and build passes the builder to QuickGuideLayout.createInstance.
 */
package com.renvatro.suno;

public class QuickGuideBuilder {
    String description, title;
    int image, backgroundColor, buttonsColor;
    String[] neededPermissions, possiblePermissions;

    public QuickGuideBuilder title(String title) {
        this.title = title;
        return this;
    }

    public QuickGuideBuilder description(String description) {
        this.description = description;
        return this;
    }

    public QuickGuideBuilder image(int image) {
        this.image = image;
        return this;
    }

    public QuickGuideLayout build() {
        return QuickGuideLayout.createInstance(this);
    }
}
