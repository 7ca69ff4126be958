/*
 * Adds the insurance fields a city carries to City: company codes, a default code, a plate prefix,
 * province and ids. equals and hashCode are inherited, so none of the added fields takes part in
 * them. cityStatus has no key and stays 0 when absent.
 */
package com.garvilix.cube.adapter.location;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InsuranceCity  extends City {
    @SerializedName("inscompanyCodes")
    public ArrayList<String> inscompanyCodes;
    @SerializedName("defaultInscompanyCode")
    public String defaultInscompanyCode;
    @SerializedName("isDynamic")
    public boolean isDynamic;
    @SerializedName("firstLetter")
    public String firstLetter;
    @SerializedName("plateFirstName")
    public String platFirstName;
    @SerializedName("provinceId")
    public String provinceId;
    @SerializedName("id")
    public String id;
    public int cityStatus = 0;

}
