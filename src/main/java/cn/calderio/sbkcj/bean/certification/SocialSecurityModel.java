/*
 * A social security record built from server JSON for data binding. It has the same fields as
 * CertificationModel except that birth and start date use the keys birth and startDate, and there
 * are no remarks or creation date. Every setter stores the value and notifies data binding through
 * the matching BR id. The image address is stored relative to the server base and made absolute
 * again in getCompleteUrl.
 */
package cn.calderio.sbkcj.bean.certification;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.calderio.sbkcj.BR;
import cn.calderio.sbkcj.http.ServerConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialSecurityModel extends BaseObservable implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * Relative form of the image address when set through setCompleteUrl; Gson fills the field
     * directly, so a parsed value is stored exactly as the server sent it.
     */
    @SerializedName("completeUrl")
    private String completeUrl;
    @SerializedName("ptype")
    private String ptype;
    @SerializedName("name")
    private String name;
    @SerializedName("idCard")
    private String idCard;
    @SerializedName("gender")
    private String gender;
    /**
     * Key birth, not birthStr as in CertificationModel, so the two models cannot be parsed from
     * the same JSON and get a birth value in both.
     */
    @SerializedName("birth")
    private String birth;
    @SerializedName("nation")
    private String nation;
    @SerializedName("nationNumber")
    private String nationNumber;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("postalAddress")
    private String postalAddress;
    @SerializedName("nameGuardian")
    private String nameGuardian;
    @SerializedName("idCardGuardian")
    private String idCardGuardian;
    @SerializedName("insuredPlace")
    private String insuredPlace; //参保地区
    /**
     * Key startDate, where CertificationModel reads startDateStr.
     */
    @SerializedName("startDate")  //参保开始日期
    private String startDate;
    @SerializedName("end")
    private String end; //参保结束日期
    /**
     * Review status as a server string; no remarks field exists here, so a failure reason cannot
     * be carried by this model.
     */
    @SerializedName("status")
    private String status; //审核状态

    public void setId(String id) {
        this.id = id;
        // Notifies data binding under BR.id; each setter below uses the BR id generated for its
        // own @Bindable getter.
        notifyPropertyChanged(BR.id);
    }

    public void setCompleteUrl(String completeUrl) {
        // Strips every occurrence of the server base: with base B, "B/p/x.png" becomes "/p/x.png".
        // A null argument throws a NullPointerException and leaves the old value.
        this.completeUrl = completeUrl.replace(ServerConfig.baseUrl(), "");
        notifyPropertyChanged(BR.completeUrl);
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
        notifyPropertyChanged(BR.ptype);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
        notifyPropertyChanged(BR.idCard);
    }

    public void setGender(String gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    public void setBirth(String birth) {
        this.birth = birth;
        notifyPropertyChanged(BR.birth);
    }

    public void setNation(String nation) {
        this.nation = nation;
        notifyPropertyChanged(BR.nation);
    }

    public void setNationNumber(String nationNumber) {
        this.nationNumber = nationNumber;
        notifyPropertyChanged(BR.nationNumber);
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
        notifyPropertyChanged(BR.contactNumber);
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        notifyPropertyChanged(BR.postalCode);
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
        notifyPropertyChanged(BR.postalAddress);
    }

    public void setNameGuardian(String nameGuardian) {
        this.nameGuardian = nameGuardian;
        notifyPropertyChanged(BR.nameGuardian);
    }

    public void setIdCardGuardian(String idCardGuardian) {
        this.idCardGuardian = idCardGuardian;
        notifyPropertyChanged(BR.idCardGuardian);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(BR.startDate);
    }

    public void setEnd(String end) {
        this.end = end;
        notifyPropertyChanged(BR.end);
    }

    public void setInsuredPlace(String insuredPlace) {
        this.insuredPlace = insuredPlace;
        notifyPropertyChanged(BR.insuredPlace);
    }

    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public String getId() {
        return id;
    }

    @Bindable
    public String getCompleteUrl() {
        // Rebuilds the full address, so the stored "/p/x.png" reads back as "B/p/x.png"; a null
        // field yields B followed by "null".
        return ServerConfig.baseUrl() + completeUrl;
    }

    @Bindable
    public String getPtype() {
        return ptype;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getIdCard() {
        return idCard;
    }

    @Bindable
    public String getGender() {
        return gender;
    }

    @Bindable
    public String getBirth() {
        return birth;
    }

    @Bindable
    public String getNation() {
        return nation;
    }

    @Bindable
    public String getNationNumber() {
        return nationNumber;
    }

    @Bindable
    public String getContactNumber() {
        return contactNumber;
    }

    @Bindable
    public String getPostalCode() {
        return postalCode;
    }

    @Bindable
    public String getPostalAddress() {
        return postalAddress;
    }

    @Bindable
    public String getNameGuardian() {
        return nameGuardian;
    }

    @Bindable
    public String getIdCardGuardian() {
        return idCardGuardian;
    }

    @Bindable
    public String getStartDate() {
        return startDate;
    }

    @Bindable
    public String getEnd() {
        return end;
    }

    @Bindable
    public String getInsuredPlace() {
        return insuredPlace;
    }

    @Bindable
    public String getStatus() {
        return status;
    }
}
