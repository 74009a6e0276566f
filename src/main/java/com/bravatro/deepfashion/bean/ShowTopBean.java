/*
 * Mirrors a response whose result is a plain list of entries. Each entry carries an id, a media
 * URL, a city, a season string and an average hue string. Unlike ShowSeasonRunBean, there is no
 * wrapper object around the list and no designer or size fields, so a reader goes straight from
 * getResult() to the entries.
 */
package com.bravatro.deepfashion.bean;

import java.util.List;

public class ShowTopBean {

    private boolean success;
    /**
     * Null until set, so check it, along with success, before iterating.
     */
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Each string field stays null when unset, and the id reads 0.
     */
    public static class ResultBean {
        private String averageHue;
        private String city;
        private int id;
        private String mediaUrl;
        private String season;

        public String getAverageHue() {
            return averageHue;
        }

        public void setAverageHue(String averageHue) {
            this.averageHue = averageHue;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }
    }
}
