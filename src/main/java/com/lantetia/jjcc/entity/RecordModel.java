/*
 * Plain holder for a record entry, with type defaulting to 1, typeOption to 0, and a title that
 * WorksRecordAdapter displays.
 */
package com.lantetia.jjcc.entity;

public class RecordModel {
    private int type = 1;
    private int typeOption = 0;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeOption() {
        return typeOption;
    }

    public void setTypeOption(int typeOption) {
        this.typeOption = typeOption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
