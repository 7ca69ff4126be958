/*
 * A service entry parsed by Gson, with each annotated field taken from its named JSON key. index,
 * categoryName and categoryIndex are filled in on the client by the search code.
 */
package app.allservice.search;

import com.google.gson.annotations.SerializedName;

import app.searchbox.Searchable;

public class ServiceItem implements Searchable {

    public int index;

    @SerializedName(value = "pinyin")
    public String spell;

    public String categoryName;

    public int categoryIndex;

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "url")
    public String url;

    @SerializedName(value = "buName")
    public String title;

    @SerializedName(value = "buId")
    public String buID;

    @SerializedName(value = "needLogin")
    public boolean needLogin;


    public ServiceItem(String title, String spell) {
        this.title = title;
        this.spell = spell;
    }


    @Override
    public String getMatchKey() {
        // Joins title and spell with a colon, so title A with spell a gives A:a. A null part shows
        // up as the text null.
        return title + ":" + spell;
    }
}
