/*
 * Holds one language entry that Gson fills from the keys id, name, code and is_selected, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them, so the two must change together. Only selected can
 * change after construction.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A language the app can be shown in (a row of the change-language sheet), as the country settings
 * send it; selected marks the row the user picked.
 */
@Keep
public class Language implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("is_selected")
    private boolean selected;

    public Language(Integer id, String name, String code, boolean selected) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    protected Language(Parcel in) {
        // id is a nullable Integer, so it goes through readValue; writeValue stores a null marker
        // for a null id, and it reads back as null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        code = in.readString();
        // selected travels as an int, 1 for true and 0 for false; any other value reads back as
        // false.
        selected = in.readInt() == 1;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
