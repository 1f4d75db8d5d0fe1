package com.melvodor.lobi.libnakamap.value;

/** An item of a public category: a sub-category or a group. */
public interface GroupInterface {
    String getIcon();
}
