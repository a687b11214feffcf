/*
 * Holds one expert Q&A entry: id, the asker's name and posting time, the question and its
 * description, and the answer, the answering admin and the answer time.
 */
package cn.midetor.fupinban.models;

import android.text.TextUtils;

/**
 * 专家问答  数据对象
 */
public class QuestionListItem {

    /**
     * Primitive long, so an entry whose id was never set reads as 0.
     */
    private long id;

    private String username;
    private String appendtime;

    /**
     * Capitalized field names (Describe, Answer, Question, AnswerTime) have setters that assign
     * without "this.", which works because each parameter name differs in case.
     */
    private String Describe;


    private String Answer;
    private String adminname;
    private String Question;
    private String AnswerTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAnswerTime() {
        return AnswerTime;
    }

    public void setAnswerTime(String answerTime) {
        AnswerTime = answerTime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAppendtime() {
        return appendtime;
    }

    public void setAppendtime(String appendtime) {
        this.appendtime = appendtime;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    /**
     * TextUtils.isEmpty returns true for both null and "", so an entry with no answer text counts
     * as unanswered whether Answer was never set or was set empty.
     */
    public boolean isReply() {
        return !TextUtils.isEmpty(getAnswer());
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }
}
