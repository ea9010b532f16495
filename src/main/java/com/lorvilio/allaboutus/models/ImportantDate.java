/*
 * Model of a named date with two extra text fields and a flag marking it as the widget day.
 * Loading, saving, updating and deleting are delegated to ImportantDateTable. save and update keep
 * to a rule that at most one stored date carries the widget flag: when this date has the flag, the
 * flag is first cleared on every stored date before this one is written. Dates sort by their
 * timestamp.
 */
package com.lorvilio.allaboutus.models;

import android.content.Context;

import com.lorvilio.allaboutus.database.ImportantDateTable;

import java.io.Serializable;
import java.util.ArrayList;

public class ImportantDate implements Serializable, Comparable<ImportantDate> {

    /**
     * Row id used by delete and, in NotificationHelpers, as the notification id.
     */
    private int id;
    /**
     * Epoch milliseconds, which NotificationHelpers reads through setTimeInMillis. Being boxed, it
     * can be null, and compareTo would then throw.
     */
    private Long date;
    private String name;
    private String topInfo;
    private String bottomInfo;
    private boolean isWidgetDay;

    public static ArrayList<ImportantDate> getAll(Context context) {
        return ImportantDateTable.getAllDates(context);
    }

    /**
     * Declared to throw NoWidgetDayException; the table query decides when it does.
     */
    public static ImportantDate getWidgetDate(Context context) throws NoWidgetDayException {
        return ImportantDateTable.getWidgetDay(context);
    }

    public boolean update(Context context) {
        // Clearing comes first. If this date is already stored, its stored copy is set to false
        // inside the loop, and the update that follows writes it back with the flag true.
        if (isWidgetDay()) setAllImportantDayWidgetsFalse(context);
        return ImportantDateTable.update(context, this);
    }

    public boolean delete(Context context) {
        return ImportantDateTable.delete(context, getId());
    }

    /**
     * Each stored date gets its flag set to false before update is called on it, so that update
     * skips this clearing step and does not recurse.
     */
    private void setAllImportantDayWidgetsFalse(Context context) {
        ArrayList<ImportantDate> allImportantDates = getAll(context);
        for (ImportantDate importantDate : allImportantDates) {
            importantDate.setWidgetDay(false);
            importantDate.update(context);
        }
    }

    /**
     * Returns the result of ImportantDateTable.insert as a long.
     */
    public long save(Context context) {
        if (isWidgetDay()) setAllImportantDayWidgetsFalse(context);
        return ImportantDateTable.insert(context, this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopInfo() {
        return topInfo;
    }

    public void setTopInfo(String topInfo) {
        this.topInfo = topInfo;
    }

    public String getBottomInfo() {
        return bottomInfo;
    }

    public void setBottomInfo(String bottomInfo) {
        this.bottomInfo = bottomInfo;
    }

    public boolean isWidgetDay() {
        return isWidgetDay;
    }

    public void setWidgetDay(boolean widgetDay) {
        isWidgetDay = widgetDay;
    }

    @Override
    public int compareTo(ImportantDate another) {
        // Two dates with the same timestamp compare as 0.
        return this.getDate().compareTo(another.getDate());
    }

    @Override
    public String toString() {
        return "ImportantDate{" +
                "id=" + id +
                ", date=" + date +
                ", name='" + name + '\'' +
                ", topInfo='" + topInfo + '\'' +
                ", bottomInfo='" + bottomInfo + '\'' +
                ", isWidgetDay=" + isWidgetDay +
                '}';
    }
}
