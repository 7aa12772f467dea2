/*
 * Holds an actor application as the server returns it: its review status, the applicant's user id
 * and phone number, and the chosen types, categories and cultural ontology entries as string
 * lists.
 */
package com.d3.liwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动师入驻申请。It travels whole as the "data" extra, so it stays Serializable.
 * status: FIRST_TIME_ENTRY 审核中, FAIL_ENTRY 未通过, others as the server names them.
 */
public class EntryBean implements Serializable {

    private String status;
    private String userId;
    private String actorMobile;
    /**
     * Java serialization walks these lists too, so each must be a serializable List such as
     * ArrayList, or serializing the bean throws NotSerializableException.
     */
    private List<String> types;
    private List<String> categories;
    private List<String> culturalOntologies;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActorMobile() {
        return actorMobile;
    }

    public void setActorMobile(String actorMobile) {
        this.actorMobile = actorMobile;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getCulturalOntologies() {
        return culturalOntologies;
    }

    public void setCulturalOntologies(List<String> culturalOntologies) {
        this.culturalOntologies = culturalOntologies;
    }
}
