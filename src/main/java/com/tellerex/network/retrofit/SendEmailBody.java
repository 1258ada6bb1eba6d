/*
 * Mutable email request: recipient mail, subject and body text, each with a getter and a setter.
 * When serialized with Gson, these field names are the JSON keys.
 */
package com.tellerex.network.retrofit;

public class SendEmailBody {

    private String mail;
    private String subject;
    private String body;

    public SendEmailBody() {
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
