package com.jalrovia.aktu.models.post;

/**
 * A post's title as rendered HTML; unlike Content, it can also be set.
 */
public class Title {
    private String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }
}
