/*
 * Holds a user's editable profile: avatar, nickname, birthday, gender, relationship status,
 * education and work entries, hobbies, website, area, address, signature, mobile, an ID-card
 * binding flag and identity names. Every field goes through a plain accessor pair that stores and
 * returns references unchanged. None of the three Serializable classes declares serialVersionUID,
 * so Java computes one from the class shape. After a field is added or removed, a copy serialized
 * with the old shape fails to read back with InvalidClassException.
 */
package com.d3.liwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人资料。It travels whole as an Intent extra and its two lists travel on their own, so the
 * nested beans are Serializable too. The whole bean is sent back as the edit's body.
 */
public class PersonDataBean implements Serializable {

    private String avatarUrl;
    private String nickname;
    /**
     * A String, so its format is whatever the sender and the reader agree on; nothing here parses
     * or checks it.
     */
    private String birthday;
    private String gender;//男、女
    private String relationshipStatus;//秘密、单身、交往中、已婚
    /**
     * Declared only as List. Serialization of this bean works only if the assigned list
     * implementation is itself Serializable, as ArrayList is; a subList view of an ArrayList is
     * not.
     */
    private List<SchoolDegreesBean> schoolDegrees;
    private List<CompanyPositionsBean> companyPositions;
    /**
     * Free-text strings kept in the order the list gives them; duplicates are not removed here.
     */
    private List<String> hobbies;
    private String website;
    /**
     * area and address are separate strings, and no link between them is checked.
     */
    private String area;
    private String address;
    private String personalSignature;
    /**
     * Kept as a String, so leading zeros and a leading plus sign survive.
     */
    private String mobile;
    /**
     * 是否已绑定身份证
     */
    private boolean idCardBandStatus;
    /**
     * 已入驻的身份，没有时为空列表
     */
    private List<String> userIdentities;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public List<SchoolDegreesBean> getSchoolDegrees() {
        return schoolDegrees;
    }

    public void setSchoolDegrees(List<SchoolDegreesBean> schoolDegrees) {
        this.schoolDegrees = schoolDegrees;
    }

    public List<CompanyPositionsBean> getCompanyPositions() {
        return companyPositions;
    }

    public void setCompanyPositions(List<CompanyPositionsBean> companyPositions) {
        this.companyPositions = companyPositions;
    }

    public List<String> getHobbies() {
        return hobbies;
    }

    public void setHobbies(List<String> hobbies) {
        this.hobbies = hobbies;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isIdCardBandStatus() {
        return idCardBandStatus;
    }

    public void setIdCardBandStatus(boolean idCardBandStatus) {
        this.idCardBandStatus = idCardBandStatus;
    }

    public List<String> getUserIdentities() {
        return userIdentities;
    }

    public void setUserIdentities(List<String> userIdentities) {
        this.userIdentities = userIdentities;
    }

    /**
     * 教育经历
     */
    public static class SchoolDegreesBean implements Serializable {

        /**
         * Both values are free strings. No fixed set of degrees is enforced, and either one can be
         * null.
         */
        private String school;
        private String degree;

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }
    }

    /**
     * 工作经历
     */
    public static class CompanyPositionsBean implements Serializable {

        /**
         * Company and position are independent strings, so an entry can carry one without the
         * other.
         */
        private String company;
        private String position;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
