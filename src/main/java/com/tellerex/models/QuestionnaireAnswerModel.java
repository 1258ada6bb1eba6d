/*
 * Stores four question strings next to four answer strings, with an id, a country_code, an
 * availability flag and a Date. Question n pairs with answer n only through the numbering of the
 * fields; the class does not link or check them. All fields have setters, while only country_code
 * and date can be read back.
 */
package com.tellerex.models;

import java.util.Date;

public class QuestionnaireAnswerModel {

    private String id;
    private String question_1;
    private String question_2;
    private String question_3;
    private String question_4;
    private String answer_1;
    private String answer_2;
    private String answer_3;
    private String answer_4;
    private String country_code;
    /**
     * available is a primitive boolean that stays false until setAvailable(true) is called.
     */
    private boolean available;
    /**
     * getDate returns the stored Date object, not a copy.
     */
    private Date date;

    public QuestionnaireAnswerModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion_1(String question_1) {
        this.question_1 = question_1;
    }

    public void setQuestion_2(String question_2) {
        this.question_2 = question_2;
    }

    public void setQuestion_3(String question_3) {
        this.question_3 = question_3;
    }

    public void setQuestion_4(String question_4) {
        this.question_4 = question_4;
    }

    public void setAnswer_1(String answer_1) {
        this.answer_1 = answer_1;
    }

    public void setAnswer_2(String answer_2) {
        this.answer_2 = answer_2;
    }

    public void setAnswer_3(String answer_3) {
        this.answer_3 = answer_3;
    }

    public void setAnswer_4(String answer_4) {
        this.answer_4 = answer_4;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
