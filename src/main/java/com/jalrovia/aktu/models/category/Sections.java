package com.jalrovia.aktu.models.category;

/**
 * Immutable id and name pair, set once through the constructor and read back through the getters.
 */
public class Sections {
    private int id;
    private String name;

    public Sections(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
