/*
 * Holds an id, an address and four question strings; only id has a setter, and the address and
 * questions are exposed through getters alone, while id has no getter.
 */
package com.tellerex.models;

public class QuestionnaireModel {

    private String id;
    private String address;
    private String question_1;
    private String question_2;
    private String question_3;
    private String question_4;

    public QuestionnaireModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public String getQuestion_1() {
        return question_1;
    }

    public String getQuestion_2() {
        return question_2;
    }

    public String getQuestion_3() {
        return question_3;
    }

    public String getQuestion_4() {
        return question_4;
    }
}
