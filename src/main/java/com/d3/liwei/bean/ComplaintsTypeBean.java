/*
 * Wraps the list of complaint categories, each a plain display string, sent under one key.
 */
package com.d3.liwei.bean;

import java.util.List;

/**
 * 投诉类型，每项是一个文字。
 */
public class ComplaintsTypeBean {

    private List<String> complaintTypes;

    public List<String> getComplaintTypes() {
        return complaintTypes;
    }

    public void setComplaintTypes(List<String> complaintTypes) {
        this.complaintTypes = complaintTypes;
    }
}
