/*
 * Gson target for one entry of LinkData's faq list; question and answer are plain strings taken
 * from the JSON keys of the same names.
 */
package com.talnoria.tjr_driver.model.cms_links;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of the FAQ with its answer.
 */
public class FAQObj {

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
