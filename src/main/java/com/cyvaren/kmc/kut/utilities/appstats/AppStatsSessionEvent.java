package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * An event the app logs within an app statistics session: its type and the response to it.
 */
public class AppStatsSessionEvent {

    private String type;
    private String response;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
