package com.lorvilio.allaboutus.models;

import android.content.Context;

import com.lorvilio.allaboutus.database.MemoryTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A memory pinned on the map: a name, a text, an optional date and the place it was added at.
 * miliseconds is epoch milliseconds, or MemoryFragment.EMPTY_DATE (-1990) when no date was
 * picked. Stored in MemoryTable; travels in fragment arguments, so it is Serializable.
 */
public class Memory implements Serializable {

    private int ID;
    private String name;
    private String text;
    private long miliseconds;
    private Double latitude;
    private Double longitude;

    /**
     * Newest first.
     */
    public static ArrayList<Memory> getAllFromDatabase(Context context) {
        return MemoryTable.getAll(context);
    }

    /**
     * Inserts this memory as a new row and takes the row id as its ID. Returns the insert result.
     */
    public long saveToDatabase(Context context) {
        long rowId = MemoryTable.insert(context, this);
        if (rowId != -1) setID((int) rowId);
        return rowId;
    }

    public boolean updateToDatabase(Context context) {
        return MemoryTable.update(context, this);
    }

    public boolean deleteFromDatabase(Context context) {
        return MemoryTable.delete(context, getID());
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getMiliseconds() {
        return miliseconds;
    }

    public void setMiliseconds(long miliseconds) {
        this.miliseconds = miliseconds;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
