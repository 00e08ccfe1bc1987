package com.talnoria.tjr_driver.model.cms_links;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The privacy and terms pages, each an HTML description, and the FAQ list.
 */
public class LinkData {

    @Expose
    @SerializedName("privacy")
    private PageData privacyData;

    @Expose
    @SerializedName("terms")
    private PageData termsData;

    @Expose
    @SerializedName("faq")
    private ArrayList<FAQObj> faqList;

    public PageData getPrivacyData() {
        return privacyData;
    }

    public PageData getTermsData() {
        return termsData;
    }

    public ArrayList<FAQObj> getFaqList() {
        return faqList;
    }

    /**
     * One CMS page; description holds its HTML.
     */
    public static class PageData {

        @Expose
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
