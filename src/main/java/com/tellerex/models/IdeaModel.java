/*
 * Holds an idea string with category_id and category_title, an id, an availability flag and a
 * Date. Every field has a setter, and only date has a getter, which returns the stored Date object
 * itself.
 */
package com.tellerex.models;

import java.util.Date;

public class IdeaModel {

    private String id;
    private String category_id;
    private String category_title;
    private String idea;
    private boolean available;
    private Date date;

    public IdeaModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
