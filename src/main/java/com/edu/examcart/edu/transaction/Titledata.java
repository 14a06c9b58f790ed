/*
 * Gson model of the page reply: a status plus the name and HTML description that AboutUsActivity
 * shows as title and body.
 */
package com.edu.examcart.edu.transaction;

public class Titledata {
    private boolean status;
    private String pageName;
    private String pageDescription;

    public boolean getStatus() {
        return this.status;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getPageDescription() {
        return this.pageDescription;
    }
}
