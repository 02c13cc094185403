/*
 * Carries an answer being written or edited together with the question it answers, built from a
 * DetailQuestion, a DetailAnswer, an AnswerDetailResult.Answer or a saved AnswerSave record. The
 * DetailQuestion constructor fills only the question side, and the two answer constructors fill
 * only text, images and answer_id. Whatever a constructor does not touch keeps its default of
 * null, 0, false or an empty list, and setQuestionData can add the question side later. The object
 * crosses Android components as a Parcelable.
 */
package com.drabevan.wenwo.dev.wenwo_android.http.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.AnswerSave;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Image;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RegisterAnswer implements Parcelable {

    private static final String TAG = "RegisterAnswer";

    String text;
    /**
     * Starts as an empty list so the AnswerSave constructor can append to it directly; other
     * constructors and setImages replace it with the list they are given.
     */
    List<String> images = new ArrayList<>();

    int answer_id = 0;
    boolean image_update = false;

    //question info

     int question_id = 0;
     String questionTitle;
     String questionContent;
     /**
      * Also pre-filled empty for the AnswerSave constructor's appends; setQuestionData replaces it
      * with the list reference the question returns.
      */
     List<String> questionImages = new ArrayList<>();


    public List<String> getQuestionImages() {
        return questionImages;
    }

    public void setQuestionImages(List<String> questionImages) {
        this.questionImages = questionImages;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public RegisterAnswer(DetailQuestion q) {
        setQuestionData(q);
    }

    /**
     * Copies title, content, image list and numeric id from the question; q must not be null, and
     * the stored list is whatever getImages returned.
     */
    public void setQuestionData(DetailQuestion q) {
        questionTitle = q.getTitle();
        questionContent = q.getContent();
        questionImages = q.getImages();
        question_id = q.getQuestionIdNum();
    }

    public RegisterAnswer() {
    }


    public RegisterAnswer(DetailAnswer answer) {
        setText(answer.getContent());
        setImages(answer.getImages());
        // The DetailAnswer id arrives as a string, so Integer.parseInt turns "42" into 42; a null
        // or non-numeric value throws NumberFormatException and construction fails.
        setAnswer_id(Integer.parseInt(answer.getAnswerIdNum()));
    }

    public RegisterAnswer(AnswerDetailResult.Answer answer) {
        text = answer.getContent();
        images = answer.getImages();
        answer_id = answer.getAnswerIdNum();
    }

    /**
     * Maps the saved record as follows: answerId gives the question id, answerText the question
     * title, answerDate the question content, memo the answer id, selected the image-update flag
     * and title the answer text.
     */
    public RegisterAnswer(AnswerSave answer){
        question_id = Integer.valueOf(answer.realmGet$answerId());
        questionTitle = answer.realmGet$answerText();
        questionContent = answer.realmGet$answerDate();

        answer_id = Integer.valueOf(answer.realmGet$memo());
        image_update = answer.realmGet$selected();

        text = answer.realmGet$title();

        // The record's images become question image URLs and its thumbnails become answer images,
        // appended in stored order to the empty lists set at declaration.
        for (Image i : (RealmList<Image>) answer.realmGet$images()) {
            questionImages.add(i.realmGet$url());
        }

        for (Image i : (RealmList<Image>) answer.realmGet$thumbnails()) {
            images.add(i.realmGet$url());
        }
    } //save형식으로 들어왔을때 사용


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public boolean getImage_update() {
        return image_update;
    }

    public void setImage_update(boolean image_update) {
        this.image_update = image_update;
    }

    public int getQeuestionId() {
        return question_id;
    }

    public void setQuestionId(int question_id) {
        this.question_id = question_id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }


    @Override
    public String toString() {
        return "RegisterAnswer{" +
                "text='" + text + '\'' +
                ", images=" + images +
                ", answer_id=" + answer_id +
                ", image_update=" + image_update +
                ", question_id=" + question_id +
                ", questionTitle='" + questionTitle + '\'' +
                ", questionContent='" + questionContent + '\'' +
                ", questionImages=" + questionImages +
                '}';
    }

    //for parcel
    protected RegisterAnswer(Parcel in) {
        // Reads in exactly the order writeToParcel writes, from text to questionImages; changing
        // the order on one side shifts every later field.
        text = in.readString();
        images = in.createStringArrayList();
        answer_id = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false.
        image_update = in.readByte() != 0;
        question_id = in.readInt();
        questionTitle = in.readString();
        questionContent = in.readString();
        questionImages = in.createStringArrayList();
    }

    public static final Creator<RegisterAnswer> CREATOR = new Creator<RegisterAnswer>() {
        @Override
        public RegisterAnswer createFromParcel(Parcel in) {
            return new RegisterAnswer(in);
        }

        @Override
        public RegisterAnswer[] newArray(int size) {
            return new RegisterAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeStringList(images);
        dest.writeInt(answer_id);
        dest.writeByte((byte) (image_update ? 1 : 0));
        dest.writeInt(question_id);
        dest.writeString(questionTitle);
        dest.writeString(questionContent);
        dest.writeStringList(questionImages);
    }
}
