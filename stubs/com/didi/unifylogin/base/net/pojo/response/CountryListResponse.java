/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class CountryListResponse extends BaseResponse {
    public String md5;
    public java.util.List<CountryRule> countries;

    public java.util.List<CountryRule> getCountries() {
        return countries;
    }

    public static class CountryRule implements java.io.Serializable {
        public int country_id;
        public String calling_code;
        public String name;
        public String sort_key;
        public String format;
    }
}
