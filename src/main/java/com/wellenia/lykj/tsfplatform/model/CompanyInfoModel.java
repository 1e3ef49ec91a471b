/*
 * Gson target for a company profile: data holds the company's fields, an integral object with
 * level and star, a list of employees and a list of services. All nested classes extend BaseModel,
 * and CompanyListModel and CompanyUserListModel reuse the company entity for their list entries.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业信息
 */
public class CompanyInfoModel extends BaseModel {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity extends BaseModel {
        @SerializedName("jci_id")
        public String jci_id;
        @SerializedName("jci_name")
        public String jci_name;
        @SerializedName("jci_login")
        public String jci_login;
        @SerializedName("jci_detail")
        public String jci_detail;
        @SerializedName("jci_remark")
        public String jci_remark;
        @SerializedName("jci_district")
        public String jci_district;
        /**
         * Here jci_integral is an object; PeopleEntity reads the same key as a plain int.
         */
        @SerializedName("jci_integral")
        public IntegralEntity jci_integral;
        /**
         * Employee and service lists stay null when their keys are absent from the JSON.
         */
        @SerializedName("employee_list")
        public List<PeopleEntity> employee_list;
        @SerializedName("services_list")
        public List<TypeEntity> services_list;

    }

    public static class IntegralEntity extends BaseModel {
        @SerializedName("level")
        public int level;
        @SerializedName("star")
        public int star;
    }

    /**
     * Employee entries reuse the company's jci_ key names, so an employee is read with the same
     * keys as a company.
     */
    public static class PeopleEntity extends BaseModel {
        @SerializedName("jci_id")
        public String jci_id;
        @SerializedName("jci_name")
        public String jci_name;
        @SerializedName("jci_login")
        public String jci_login;
        @SerializedName("jci_detail")
        public String jci_detail;
        @SerializedName("jci_remark")
        public String jci_remark;
        @SerializedName("jci_district")
        public String jci_district;
        @SerializedName("jci_integral")
        public int jci_integral;

    }

    public static class TypeEntity extends BaseModel {
        @SerializedName("sd_id")
        public String sd_id;
        @SerializedName("sd_mode")
        public String sd_mode;
        @SerializedName("sd_name")
        public String sd_name;
        /**
         * Worth and price are strings, so any arithmetic needs parsing first.
         */
        @SerializedName("sd_worth")
        public String sd_worth;
        @SerializedName("sd_price")
        public String sd_price;
        @SerializedName("sd_img")
        public String sd_img;

    }
}
