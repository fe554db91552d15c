package com.garlavio.darkstories;

/**
 * One story of the home grid: its title, description, solution and image name.
 */
public class DarkStoriesItem {

    private String title;
    private String description;
    private String solution;
    private String image;

    public DarkStoriesItem(String title, String description, String solution, String image) {
        this.title = title;
        this.description = description;
        this.solution = solution;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSolution() {
        return solution;
    }
}
