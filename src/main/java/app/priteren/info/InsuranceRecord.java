/*
 * Serializable record of a date string and two flags; Gson reads and writes them under the JSON
 * keys named in @SerializedName.
 */
package app.priteren.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It contains the date and its flags.
 */

public class InsuranceRecord implements Serializable {

    @SerializedName("date")
    public String date;

    @SerializedName("willExpire")
    public boolean willExpire;

    @SerializedName("manualAdd")
    public boolean manualAdd;

}
