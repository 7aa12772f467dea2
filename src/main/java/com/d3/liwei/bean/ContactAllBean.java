/*
 * Holds a list of contacts together with a total count that is set separately.
 */
package com.d3.liwei.bean;

import java.util.List;

public class ContactAllBean {

    /**
     * Set independently of the list, so nothing keeps it equal to the list's size.
     */
    private int totalNumberOfLivactorContacts;
    private List<ContactBean> livactorContacts;

    public int getTotalNumberOfLivactorContacts() {
        return totalNumberOfLivactorContacts;
    }

    public void setTotalNumberOfLivactorContacts(int totalNumberOfLivactorContacts) {
        this.totalNumberOfLivactorContacts = totalNumberOfLivactorContacts;
    }

    /**
     * Returns the stored reference, which is null until set.
     */
    public List<ContactBean> getLivactorContacts() {
        return livactorContacts;
    }

    public void setLivactorContacts(List<ContactBean> livactorContacts) {
        this.livactorContacts = livactorContacts;
    }
}
