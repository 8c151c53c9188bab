package com.jalrovia.aktu.models.tag;

/**
 * A site tag with its id, name and count, as returned by getTags for one post.
 */
public class Tag {
    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
