package com.jalrovia.aktu.models.post;

/**
 * A post's body, held as the rendered HTML string from the response.
 */
public class Content {
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
