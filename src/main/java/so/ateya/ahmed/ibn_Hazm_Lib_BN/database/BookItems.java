/*
 * Holds one record of book data in a single mutable class: an entry, a section or a page,
 * depending on which constructor fills it, with the other fields left at Java defaults. Gson maps
 * JSON keys onto the fields through SerializedName. Parcelable lets an instance travel between
 * Android components: writeToParcel writes twelve fields, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. TSX and exampleList3 are left out of the
 * parcel, so after a round trip they hold 0 and null. ItemSource describes a closable provider
 * that hands out items by position.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookItems implements Parcelable {
    @SerializedName("pid")
    private int pid;
    @SerializedName("pagetitle")
    private String pagetitle;
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("details")
    private String details;
    @SerializedName("cate")
    private String cate;
    @SerializedName("fav")
    private int fav;
    @SerializedName("ayah")
    private int ayah;
    @SerializedName("sid")
    private int sid;
    @SerializedName("sfav")
    private int sfav;
    @SerializedName("stitle")
    private String stitle;
    @SerializedName("note")
    private String note;
    @SerializedName("TSX")
    private int TSX;
    /**
     * Without a SerializedName, Gson uses the field name itself as the JSON key.
     */
    private List<BookItems> exampleList3;

    /**
     * Contract for a source that reports its item count, returns an item for a given position and
     * is closed after use.
     */
    public interface ItemSource {
        int getCount();
        void close();
        BookItems getItem(int position);
    }
    /**
     * Leaves every field at 0 or null; Gson can use this constructor to create an instance before
     * it sets the fields.
     */
    public BookItems(){

    }
    /**
     * Builds an entry. The argument order puts cate before title, unlike the fields, so callers
     * must pass them in this order. sid, sfav, stitle, pid and pagetitle stay 0 or null.
     */
    public BookItems(int id, String cate, String title, String details, int fav,String note,int ayah) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.cate = cate;
        this.fav = fav;
        this.ayah = ayah;
        this.note = note;
    }

    /**
     * Builds a section record; all entry and page fields stay at their defaults.
     */
    public BookItems(int sid, String stitle, int sfav) {
        this.sid = sid;
        this.sfav = sfav;
        this.stitle = stitle;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    /**
     * Builds a page record with only pid and pagetitle set.
     */
    public BookItems(int pid, String pagetitle) {
        this.pid = pid;
        this.pagetitle = pagetitle;
    }

    public int getSfav() {
        return sfav;
    }

    public void setSfav(int sfav) {
        this.sfav = sfav;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getAyah() {
        return ayah;
    }

    public void setAyah(int ayah) {
        this.ayah = ayah;
    }

    public List<BookItems> getExampleList3() {
        return exampleList3;
    }

    public void setExampleList3(List<BookItems> exampleList3) {
        this.exampleList3 = exampleList3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public static Creator<BookItems> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getTSX() {
        return TSX;
    }

    public void setTSX(int TSX) {
        this.TSX = TSX;
    }

    // Must follow the same order as BookItems(Parcel)
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int and writes a type tag before it, so the reader must use
        // readValue, not readInt, for these slots.
        dest.writeValue(this.id);
        dest.writeValue(this.fav);
        // writeString accepts null, so any of the string fields may be unset when written.
        dest.writeString(this.title);
        dest.writeString(this.details);
        dest.writeString(this.cate);
        dest.writeValue(this.ayah);
        dest.writeValue(this.sid);
        dest.writeValue(this.sfav);
        dest.writeString(this.stitle);
        dest.writeString(this.note);
        dest.writeValue(this.pid);
        dest.writeString(this.pagetitle);
    }
    public static final Parcelable.Creator<BookItems> CREATOR = new Parcelable.Creator<BookItems>() {
        @Override
        public BookItems createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new BookItems(source);
        }

        @Override
        public BookItems[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BookItems[size];
        }
    };

    // Missing numeric values default to 1
    protected BookItems(Parcel in) {
        // Because writeToParcel boxes int fields, which can never be null, the fallback to 1
        // applies only to a parcel written some other way. An id written as 7 reads back as 7.
        Integer id = (Integer)in.readValue(Integer.class.getClassLoader());
        this.id = id != null ? id : 1;
        Integer fav = (Integer)in.readValue(Integer.class.getClassLoader());
        this.fav = fav != null ? fav : 1;
        // Strings are read straight back, null included; swapping any two reads here would shift
        // every later field.
        this.title = in.readString();
        this.details = in.readString();
        this.cate = in.readString();
        Integer ayah = (Integer)in.readValue(Integer.class.getClassLoader());
        this.ayah = ayah != null ? ayah : 1;
        Integer sid = (Integer)in.readValue(Integer.class.getClassLoader());
        this.sid = sid != null ? sid : 1;
        Integer sfav = (Integer)in.readValue(Integer.class.getClassLoader());
        this.sfav = sfav != null ? sfav : 1;
        this.stitle = in.readString();
        this.note = in.readString();
        Integer pid = (Integer)in.readValue(Integer.class.getClassLoader());
        this.pid = pid != null ? pid : 1;
        // This is the last value read; TSX and exampleList3 keep their defaults.
        this.pagetitle = in.readString();
    }

}
