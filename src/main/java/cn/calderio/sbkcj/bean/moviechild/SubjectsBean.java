/*
 * Holds one movie entry that Gson fills from the JSON keys named in each @SerializedName, and
 * exposes every field as a data-binding property. Each getter is @Bindable, and each setter stores
 * the value and then calls notifyPropertyChanged with the matching BR id, so bound views re-read
 * only that property. Gson writes the fields directly rather than through the setters, so a
 * freshly parsed bean sends no change notifications. Java serialization of the bean succeeds only
 * if the nested beans and the list elements are serializable too.
 */
package cn.calderio.sbkcj.bean.moviechild;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.calderio.sbkcj.BR;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubjectsBean extends BaseObservable implements Serializable {

    /**
     * Fields stay null when their key is absent from the JSON; only collect_count, an int, falls
     * back to 0 instead.
     */
    @SerializedName("rating")
    private RatingBean rating;
    @SerializedName("title")
    private String title;
    @SerializedName("collect_count")
    private int collect_count;
    @SerializedName("original_title")
    private String original_title;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("year")
    private String year;
    @SerializedName("images")
    private ImagesBean images;
    @SerializedName("alt")
    private String alt;
    @SerializedName("id")
    private String id;
    /**
     * The list setters store the caller's list without copying it, so later changes to that list
     * show through the getters with no notification.
     */
    @SerializedName("casts")
    private List<PersonBean> casts;
    @SerializedName("directors")
    private List<PersonBean> directors;
    @SerializedName("genres")
    private List<String> genres;

    @Bindable
    public RatingBean getRating() {
        return rating;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public int getCollect_count() {
        return collect_count;
    }

    @Bindable
    public String getOriginal_title() {
        return original_title;
    }

    @Bindable
    public String getSubtype() {
        return subtype;
    }

    @Bindable
    public String getYear() {
        return year;
    }

    @Bindable
    public ImagesBean getImages() {
        return images;
    }

    @Bindable
    public String getAlt() {
        return alt;
    }

    @Bindable
    public String getId() {
        return id;
    }

    @Bindable
    public List<String> getGenres() {
        return genres;
    }

    @Bindable
    public List<PersonBean> getCasts() {
        return casts;
    }

    @Bindable
    public List<PersonBean> getDirectors() {
        return directors;
    }

    /**
     * Every setter follows the same order: assign first, then notify, so observers that read the
     * getter during the callback see the new value.
     */
    public void setRating(RatingBean rating) {
        this.rating = rating;
        notifyPropertyChanged(BR.rating);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);

    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
        notifyPropertyChanged(BR.collect_count);

    }

    public void setOriginal_title(String original_title) {
        this.original_title = original_title;
        notifyPropertyChanged(BR.original_title);

    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
        notifyPropertyChanged(BR.subtype);

    }

    public void setYear(String year) {
        this.year = year;
        notifyPropertyChanged(BR.year);

    }

    public void setImages(ImagesBean images) {
        this.images = images;
        notifyPropertyChanged(BR.images);

    }

    public void setAlt(String alt) {
        this.alt = alt;
        notifyPropertyChanged(BR.alt);

    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);

    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
        notifyPropertyChanged(BR.genres);

    }

    public void setCasts(List<PersonBean> casts) {
        this.casts = casts;
        notifyPropertyChanged(BR.casts);

    }

    public void setDirectors(List<PersonBean> directors) {
        this.directors = directors;
        notifyPropertyChanged(BR.directors);
    }

    /**
     * Prints the fields in reverse declaration order, and nested beans and lists through their own
     * toString; null fields print as "null".
     */
    @Override
    public String toString() {
        return "SubjectsBean{" +
                "directors=" + directors +
                ", casts=" + casts +
                ", genres=" + genres +
                ", id='" + id + '\'' +
                ", alt='" + alt + '\'' +
                ", images=" + images +
                ", year='" + year + '\'' +
                ", subtype='" + subtype + '\'' +
                ", original_title='" + original_title + '\'' +
                ", collect_count=" + collect_count +
                ", title='" + title + '\'' +
                ", rating=" + rating +
                '}';
    }
}
