/*
 * Holds a list of film entries, each carrying only a url string. The list stays null until
 * setFilms is called, and every value is stored and returned unchanged.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 活动影片列表
 */
public class EventFilmsBean {

    private List<FilmsBean> films;

    public List<FilmsBean> getFilms() {
        return films;
    }

    public void setFilms(List<FilmsBean> films) {
        this.films = films;
    }

    public static class FilmsBean {
        /**
         * S3 address of the film, downloaded with featureType "film".
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
