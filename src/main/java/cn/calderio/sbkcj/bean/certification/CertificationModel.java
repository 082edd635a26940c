/*
 * One certification record as returned by the server and shown in the certification list. It holds
 * personal and insurance details, the review status and its remarks, and an image address. Gson
 * fills the fields from the JSON keys, and each setter stores a value and notifies data binding.
 * The record is Serializable so it can be passed in an Intent to the photo screens. The image
 * address is kept relative to the server base and made absolute again on read.
 */
package cn.calderio.sbkcj.bean.certification;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.calderio.sbkcj.BR;
import cn.calderio.sbkcj.http.ServerConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CertificationModel extends BaseObservable implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * Normally kept without the server base address when set via setCompleteUrl. Gson writes
     * fields directly, so a value parsed from JSON keeps whatever form the server sent.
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
    @SerializedName("birthStr")
    private String birthStr;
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
     * JSON key startDateStr, the string form of the date, unlike SocialSecurityModel, which reads
     * startDate.
     */
    @SerializedName("startDateStr")  //参保开始日期
    private String startDateStr;
    @SerializedName("end")
    private String end; //参保结束日期
    /**
     * The adapter compares this to exact strings, for waiting for review and review failed, to
     * gate deleting and editing and to choose between remarks and creation date.
     */
    @SerializedName("status")
    private String status; //审核状态
    /**
     * Shown in the list only when status is review failed.
     */
    @SerializedName("remarks")
    private String remarks; //审核失败原因
    /**
     * Shown in the list for every status except review failed.
     */
    @SerializedName("createDateStr")
    private String createDateStr;

    public void setId(String id) {
        this.id = id;
        // Every setter follows this pattern; the BR id must match the @Bindable getter of the same
        // field, or bound views will not refresh.
        notifyPropertyChanged(BR.id);
    }

    public void setCompleteUrl(String completeUrl) {
        // Removes each occurrence of the base address. With base B, setting "B/img/a.jpg" stores
        // "/img/a.jpg". A null argument throws before anything is stored or notified.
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

    public void setBirthStr(String birthStr) {
        this.birthStr = birthStr;
        notifyPropertyChanged(BR.birthStr);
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

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
        notifyPropertyChanged(BR.startDateStr);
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

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
        notifyPropertyChanged(BR.createDateStr);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
        notifyPropertyChanged(BR.remarks);
    }

    @Bindable
    public String getId() {
        return id;
    }

    @Bindable
    public String getCompleteUrl() {
        // Adds the base back: the stored "/img/a.jpg" returns "B/img/a.jpg". If the field is null,
        // Java string concatenation gives B followed by "null".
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
    public String getBirthStr() {
        return birthStr;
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
    public String getStartDateStr() {
        return startDateStr;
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

    @Bindable
    public String getCreateDateStr() {
        return createDateStr;
    }

    @Bindable
    public String getRemarks() {
        return remarks;
    }
}
