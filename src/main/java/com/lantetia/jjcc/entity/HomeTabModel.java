package com.lantetia.jjcc.entity;

/**
 * A range tab on the home screen. select is 1 for the selected tab and 0 otherwise.
 */
public class HomeTabModel {
    /**
     * index is only ever set by the constructor. select is 1 for the chosen tab and 0 for the
     * rest.
     */
    private int index;
    private int select;
    private String title;

    public HomeTabModel(int index, int select, String title) {
        this.index = index;
        this.select = select;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Callers must clear select on the other tabs. Nothing here keeps exactly one tab selected.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
