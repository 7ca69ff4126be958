/*
 * Gson result of the brand request. The result key holds a version, the hot brands, and all brands
 * split into one list per capital letter, A to Z, each under a key of the same letter.
 */
package com.garmetro.garvilix.priteren.brand;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 品牌信息列表
 */
public class RpcBrands extends BaseRpcResult {
    @SerializedName("result")
    public BrandsResult info;

    public class BrandsResult {
        @SerializedName("version")
        public int version;

        @SerializedName("all")
        public LetterBrands letters;

        @SerializedName("hot")
        public ArrayList<Brand> hots;
    }

    /**
     * Each letter key maps to exactly one field. Gson ignores any key outside A to Z, such as a
     * digit, so brands under such a key are dropped. A letter missing from the response leaves its
     * field null, not an empty list, so readers must handle null per letter.
     */
    public class LetterBrands {
        @SerializedName("A")
        public ArrayList<Brand> A;

        @SerializedName("B")
        public ArrayList<Brand> B;

        @SerializedName("C")
        public ArrayList<Brand> C;

        @SerializedName("D")
        public ArrayList<Brand> D;

        @SerializedName("E")
        public ArrayList<Brand> E;

        @SerializedName("F")
        public ArrayList<Brand> F;

        @SerializedName("G")
        public ArrayList<Brand> G;

        @SerializedName("H")
        public ArrayList<Brand> H;

        @SerializedName("I")
        public ArrayList<Brand> I;

        @SerializedName("J")
        public ArrayList<Brand> J;

        @SerializedName("K")
        public ArrayList<Brand> K;

        @SerializedName("L")
        public ArrayList<Brand> L;

        @SerializedName("M")
        public ArrayList<Brand> M;

        @SerializedName("N")
        public ArrayList<Brand> N;

        @SerializedName("O")
        public ArrayList<Brand> O;

        @SerializedName("P")
        public ArrayList<Brand> P;

        @SerializedName("Q")
        public ArrayList<Brand> Q;

        @SerializedName("R")
        public ArrayList<Brand> R;

        @SerializedName("S")
        public ArrayList<Brand> S;

        @SerializedName("T")
        public ArrayList<Brand> T;

        @SerializedName("U")
        public ArrayList<Brand> U;

        @SerializedName("V")
        public ArrayList<Brand> V;

        @SerializedName("W")
        public ArrayList<Brand> W;

        @SerializedName("X")
        public ArrayList<Brand> X;

        @SerializedName("Y")
        public ArrayList<Brand> Y;

        @SerializedName("Z")
        public ArrayList<Brand> Z;
    }
}
