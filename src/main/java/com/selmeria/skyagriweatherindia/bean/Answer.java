/*
 * Carries one forum answer between screens as a Parcelable. Code fills it through the setters, and
 * Android flattens it with writeToParcel and rebuilds it through CREATOR and the Parcel
 * constructor. The answer's id, question and district are stored and parcelled, but only the text,
 * date, author and image are read back through getters.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable forum answer. imageData holds the picture's URL, "" when there is none.
 */
public class Answer implements Parcelable {

    private int answerID;

    private String question;

    private String answerText;

    private String district;

    private String createdDate;

    private String author;

    private String imageData;

    public void setAnswerID(int answerID) {
        this.answerID = answerID;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageData() {
        return imageData;
    }

    /**
     * Android calls this to rebuild answers from a Parcel, one at a time or as an array.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    /**
     * Leaves every field null or 0 until the setters run.
     */
    public Answer() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public Answer(Parcel in) {
        // A new field must go at the same position here and in writeToParcel; otherwise each later
        // field reads the wrong value.
        this.answerID = in.readInt();
        this.question = in.readString();
        this.answerText = in.readString();
        this.district = in.readString();
        this.createdDate = in.readString();
        this.author = in.readString();
        this.imageData = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptor is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, then the six strings.
        dest.writeInt(this.answerID);
        dest.writeString(this.question);
        dest.writeString(this.answerText);
        dest.writeString(this.district);
        dest.writeString(this.createdDate);
        dest.writeString(this.author);
        dest.writeString(this.imageData);
    }
}
