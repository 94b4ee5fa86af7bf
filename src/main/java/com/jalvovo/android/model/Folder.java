/*
 * Model of a folder that holds display fields and a list of templates, with plain getters and
 * setters. Equality rests on id alone: equals and hashCode treat two folders with the same id as
 * equal whatever their other fields, so hashed collections deduplicate folders by id. Folder.List
 * gives a concrete named type for a list of folders.
 */
package com.jalvovo.android.model;

import java.util.ArrayList;

public class Folder {

    private String id;
    private String name;
    private String secondary_color;
    private String primary_color;
    private String summary;
    private String icon_image_url;
    private java.util.List<Template> templates;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSecondaryColor() {
        return secondary_color;
    }

    public void setSecondaryColor(final String secondaryColor) {
        secondary_color = secondaryColor;
    }

    public String getPrimaryColor() {
        return primary_color;
    }

    public void setPrimaryColor(final String primaryColor) {
        primary_color = primaryColor;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getIconImageUrl() {
        return icon_image_url;
    }

    public void setIconImageUrl(final String iconImageUrl) {
        icon_image_url = iconImageUrl;
    }

    public java.util.List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(final java.util.List<Template> templates) {
        this.templates = templates;
    }

    /**
     * Equal only to an object of exactly the Folder class, since getClass excludes subclasses, and
     * only when the ids are equal. This instance's id must be non-null.
     */
    @Override
    public boolean equals(final Object o) {
        boolean areEqual = true;

        if (this == o) {
            areEqual = true;
        } else if ((o == null) || (getClass() != o.getClass())) {
            areEqual = false;
        } else {
            final Folder folder = (Folder) o;

            areEqual = this.id.equals(folder.id);
        }

        return areEqual;
    }

    /**
     * Consistent with equals, because both use only id. The id must be non-null.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Subclass of ArrayList<Folder> that adds no members.
     */
    public static class List extends ArrayList<Folder> {
    }
}
