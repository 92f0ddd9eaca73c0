/*
 * Holds the result of a real-name lookup as a network response: the inherited base response data
 * plus one nested ResultObject whose identity fields are plain strings, set and read through
 * getters and setters. No value is parsed, validated or converted here, so dates, statuses and the
 * upload flag keep whatever text the deserializer or caller put in them.
 */
package com.velvilor.wallet.user.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Inherits whatever common response data SPBaseNetResponse defines; only the nested result is
 * added here.
 */
public class SPRealNameResp extends SPBaseNetResponse {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7908269087797929472L;
    /**
     * Stays null until setResultObject is called, so callers of getResultObject must handle a null
     * result.
     */
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized on its own without an
     * enclosing SPRealNameResp instance.
     */
    public static class ResultObject implements Serializable {
        /**
         * A separate version id from the outer class; the two are checked independently during
         * deserialization.
         */
        private static final long serialVersionUID = 7902906897445098042L;
        private String trueName;// 真名
        private String gender;// 性别
        private String country;// 国籍
        private String certType;// 证件类型
        private String certNoMask;// 证件号
        private String certCardStatus;// 证件状态
        private String certCardStatusDesc;// 证件状态
        /**
         * Kept as a String rather than a boolean, so callers must interpret its value themselves.
         */
        private String needUploadCert;// 是否需要上传证件照
        private String certCardExpiredDateStatus;// 证件过期状态
        /**
         * Stored as raw text with no date parsing; its format depends entirely on what was set.
         */
        private String certCardExpiredDate;// 证件过期日期
        private String job; //职业
        private String region; //地域

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getCertNoMask() {
            return certNoMask;
        }

        public void setCertNoMask(String certNoMask) {
            this.certNoMask = certNoMask;
        }

        public String getCertCardStatus() {
            return certCardStatus;
        }

        public void setCertCardStatus(String certCardStatus) {
            this.certCardStatus = certCardStatus;
        }

        public String getCertCardStatusDesc() {
            return certCardStatusDesc;
        }

        public void setCertCardStatusDesc(String certCardStatusDesc) {
            this.certCardStatusDesc = certCardStatusDesc;
        }

        public String getNeedUploadCert() {
            return needUploadCert;
        }

        public void setNeedUploadCert(String needUploadCert) {
            this.needUploadCert = needUploadCert;
        }

        public String getCertCardExpiredDateStatus() {
            return certCardExpiredDateStatus;
        }

        public void setCertCardExpiredDateStatus(String certCardExpiredDateStatus) {
            this.certCardExpiredDateStatus = certCardExpiredDateStatus;
        }

        public String getCertCardExpiredDate() {
            return certCardExpiredDate;
        }

        public void setCertCardExpiredDate(String certCardExpiredDate) {
            this.certCardExpiredDate = certCardExpiredDate;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * Lists all twelve fields in declaration order under the label RealNameResp rather than
         * the class name; a null field prints as the text null inside quotes, for example
         * trueName='null'.
         */
        @Override
        public String toString() {
            return "RealNameResp{" +
                    "trueName='" + trueName + '\'' +
                    ", gender='" + gender + '\'' +
                    ", country='" + country + '\'' +
                    ", certType='" + certType + '\'' +
                    ", certNoMask='" + certNoMask + '\'' +
                    ", certCardStatus='" + certCardStatus + '\'' +
                    ", certCardStatusDesc='" + certCardStatusDesc + '\'' +
                    ", needUploadCert='" + needUploadCert + '\'' +
                    ", certCardExpiredDateStatus='" + certCardExpiredDateStatus + '\'' +
                    ", certCardExpiredDate='" + certCardExpiredDate + '\'' +
                    ", job='" + job + '\'' +
                    ", region='" + region + '\'' +
                    '}';
        }
    }
}
