/*
 * As a LitePalSupport subclass, it can save, update and delete itself as a database row; name and
 * path are the only fields it declares.
 */
package com.mivovio.thllibrary.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded font file, kept in the LitePal database.
 */
public class TypeFaceModel extends LitePalSupport {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
