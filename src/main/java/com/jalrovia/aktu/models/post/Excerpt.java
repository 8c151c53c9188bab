package com.jalrovia.aktu.models.post;

/**
 * A post's excerpt, held as the rendered HTML string from the response.
 */
public class Excerpt {
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
