/*
 * Gson model of the photos reply: a status flag and the photo entries, null when absent.
 */
package com.edu.examcart.edu.transaction;

import java.util.List;

public class PhotoData {
    private boolean status;
    private List<PhotoResponseData> response;

    public boolean getStatus() {
        return this.status;
    }

    public List<PhotoResponseData> getResponse() {
        return this.response;
    }
}
