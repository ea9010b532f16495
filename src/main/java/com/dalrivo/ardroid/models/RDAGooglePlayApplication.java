/*
 * Serializable bean for an app listing, filled through setters: English and Turkish name and info
 * text, a package name and an image URL. Instances sort by Turkish name alone, so Collections.sort
 * or a sorted set orders them by that field and never looks at the English text.
 */
package com.dalrivo.ardroid.models;

import java.io.Serializable;

public class RDAGooglePlayApplication implements Serializable,Comparable<RDAGooglePlayApplication>{

    private String englishName;
    private String turkishName;
    private String englishInfo;
    private String turkishInfo;
    private String packageName;
    private String imageUrl;

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getTurkishName() {
        return turkishName;
    }

    public void setTurkishName(String turkishName) {
        this.turkishName = turkishName;
    }

    public String getEnglishInfo() {
        return englishInfo;
    }

    public void setEnglishInfo(String englishInfo) {
        this.englishInfo = englishInfo;
    }

    public String getTurkishInfo() {
        return turkishInfo;
    }

    public void setTurkishInfo(String turkishInfo) {
        this.turkishInfo = turkishInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "RDAApplication{" +
                "englishName='" + englishName + '\'' +
                ", turkishName='" + turkishName + '\'' +
                ", englishInfo='" + englishInfo + '\'' +
                ", turkishInfo='" + turkishInfo + '\'' +
                ", packageName='" + packageName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public int compareTo(RDAGooglePlayApplication another) {

        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeka" sorts
        // before "ayna", and a name starting with "Ç" sorts after every plain ASCII letter. A
        // result of 0 means equal Turkish names even when the other fields differ.
        return getTurkishName().compareTo(another.getTurkishName());

    }
}
