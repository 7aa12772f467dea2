/*
 * Holds two lists of topic choices as plain strings, each set and read on its own through an
 * accessor pair. Neither setter copies or checks the list it is given, so the caller and this bean
 * share the same list object.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 活动主题的两组可选项：文化本体和具体类别。Either list is null when the server leaves it out.
 */
public class EventTopicBean {

    private List<String> culturalOntologies;
    private List<String> specificCategories;

    public List<String> getCulturalOntologies() {
        return culturalOntologies;
    }

    public void setCulturalOntologies(List<String> culturalOntologies) {
        this.culturalOntologies = culturalOntologies;
    }

    public List<String> getSpecificCategories() {
        return specificCategories;
    }

    public void setSpecificCategories(List<String> specificCategories) {
        this.specificCategories = specificCategories;
    }
}
