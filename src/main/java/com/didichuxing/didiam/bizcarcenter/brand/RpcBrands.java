/*
 * RPC result that holds the brand catalogue under "result": a version, a hot-brand list, and all
 * brands grouped by first letter. Gson fills the list for each letter from the matching key under
 * "all".
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RpcBrands extends BaseRpcResult {

    @SerializedName("result") public BrandsResult info;

    public class BrandsResult {
        @SerializedName("version") public int version;
        @SerializedName("hot")     public ArrayList<Brand> hots;
        /**
         * letters is one object with a separate list field for each letter key.
         */
        @SerializedName("all")     public BrandLetterGroups letters;
    }

    /**
     * There are 26 fields, A to Z, one per key. A letter missing from the JSON leaves its field
     * null, and Gson skips any key that matches none of these fields, so a new letter key needs
     * its own field here.
     */
    public class BrandLetterGroups {
        @SerializedName("A") public ArrayList<Brand> A;
        @SerializedName("B") public ArrayList<Brand> B;
        @SerializedName("C") public ArrayList<Brand> C;
        @SerializedName("D") public ArrayList<Brand> D;
        @SerializedName("E") public ArrayList<Brand> E;
        @SerializedName("F") public ArrayList<Brand> F;
        @SerializedName("G") public ArrayList<Brand> G;
        @SerializedName("H") public ArrayList<Brand> H;
        @SerializedName("I") public ArrayList<Brand> I;
        @SerializedName("J") public ArrayList<Brand> J;
        @SerializedName("K") public ArrayList<Brand> K;
        @SerializedName("L") public ArrayList<Brand> L;
        @SerializedName("M") public ArrayList<Brand> M;
        @SerializedName("N") public ArrayList<Brand> N;
        @SerializedName("O") public ArrayList<Brand> O;
        @SerializedName("P") public ArrayList<Brand> P;
        @SerializedName("Q") public ArrayList<Brand> Q;
        @SerializedName("R") public ArrayList<Brand> R;
        @SerializedName("S") public ArrayList<Brand> S;
        @SerializedName("T") public ArrayList<Brand> T;
        @SerializedName("U") public ArrayList<Brand> U;
        @SerializedName("V") public ArrayList<Brand> V;
        @SerializedName("W") public ArrayList<Brand> W;
        @SerializedName("X") public ArrayList<Brand> X;
        @SerializedName("Y") public ArrayList<Brand> Y;
        @SerializedName("Z") public ArrayList<Brand> Z;
    }
}
