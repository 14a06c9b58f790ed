/*
 * Gson model of one photo entry, holding only its image URL.
 */
package com.edu.examcart.edu.transaction;

public class PhotoResponseData {
    private String url;

    public String getUrl() {
        return this.url;
    }
}
