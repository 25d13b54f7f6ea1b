/*
 * Carries one forum category (its id, name and question count) between screens as a Parcelable.
 * Setters fill it, writeToParcel flattens it and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable forum category: its id, name and number of questions.
 */
public class Category implements Parcelable {

    private int categoryID;

    private String categoryName;

    private int noOfQuestions;

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    /**
     * Used by Android to unparcel categories singly or as arrays.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category() {
    }

    /**
     * Reads id, name, count, the same order writeToParcel writes them.
     */
    public Category(Parcel in) {
        // Two ints surround one string; swapping the int reads here would silently exchange the id
        // and the count.
        this.categoryID = in.readInt();
        this.categoryName = in.readString();
        this.noOfQuestions = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These are the same three slots the constructor reads: int, string, int.
        dest.writeInt(this.categoryID);
        dest.writeString(this.categoryName);
        dest.writeInt(this.noOfQuestions);
    }
}
