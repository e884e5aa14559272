package com.veltezo.healthambassador.shop;

/**
 * 已选规格: the value chosen in each of the six spec groups of a product (sp_name1..sp_name6).
 * An empty string means nothing is chosen in that group; null is stored as "", so the getters
 * never return null.
 */
public class Spec {
    private String spec1;
    private String spec2;
    private String spec3;
    private String spec4;
    private String spec5;
    private String spec6;

    public Spec(String spec1, String spec2, String spec3, String spec4, String spec5, String spec6) {
        setSpec1(spec1);
        setSpec2(spec2);
        setSpec3(spec3);
        setSpec4(spec4);
        setSpec5(spec5);
        setSpec6(spec6);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getSpec1() {
        return spec1;
    }

    public void setSpec1(String spec1) {
        this.spec1 = orEmpty(spec1);
    }

    public String getSpec2() {
        return spec2;
    }

    public void setSpec2(String spec2) {
        this.spec2 = orEmpty(spec2);
    }

    public String getSpec3() {
        return spec3;
    }

    public void setSpec3(String spec3) {
        this.spec3 = orEmpty(spec3);
    }

    public String getSpec4() {
        return spec4;
    }

    public void setSpec4(String spec4) {
        this.spec4 = orEmpty(spec4);
    }

    public String getSpec5() {
        return spec5;
    }

    public void setSpec5(String spec5) {
        this.spec5 = orEmpty(spec5);
    }

    public String getSpec6() {
        return spec6;
    }

    public void setSpec6(String spec6) {
        this.spec6 = orEmpty(spec6);
    }

    @Override
    public String toString() {
        return "Spec{" + spec1 + "," + spec2 + "," + spec3 + "," + spec4 + "," + spec5 + "," + spec6 + "}";
    }
}
