/*
 * Carries one forum question between screens as a Parcelable. Setters fill it, writeToParcel
 * flattens it and CREATOR rebuilds it through the Parcel constructor. Besides the text, category,
 * author and date, it holds the answer count, the picture URL and a question type; the type is
 * parcelled but has no getter here.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable forum question. imageData holds the picture's URL, "" when there is none.
 */
public class Question implements Parcelable {

    private int questionID;

    private String questionText;

    private String categoryName;

    private String author;

    private String createdDate;

    private int noOfAnswers;

    private String imageData;

    private String questionType;

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setNoOfAnswers(int noOfAnswers) {
        this.noOfAnswers = noOfAnswers;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getQuestionID() {
        return questionID;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getNoOfAnswers() {
        return noOfAnswers;
    }

    public String getImageData() {
        return imageData;
    }

    /**
     * Android uses this to rebuild questions from a Parcel, singly or as arrays.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Fields stay null or 0 until the setters fill them.
     */
    public Question() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public Question(Parcel in) {
        // The slots are one int, four strings, one int, then two strings; each read must match the
        // type and position written.
        this.questionID = in.readInt();
        this.questionText = in.readString();
        this.categoryName = in.readString();
        this.author = in.readString();
        this.createdDate = in.readString();
        // The second int sits after createdDate, so inserting a string before it would shift this
        // read onto a string slot.
        this.noOfAnswers = in.readInt();
        this.imageData = in.readString();
        this.questionType = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 since no file descriptor is parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionID);
        dest.writeString(this.questionText);
        dest.writeString(this.categoryName);
        dest.writeString(this.author);
        dest.writeString(this.createdDate);
        // Written between createdDate and imageData to match the constructor's sixth read.
        dest.writeInt(this.noOfAnswers);
        dest.writeString(this.imageData);
        dest.writeString(this.questionType);
    }
}
