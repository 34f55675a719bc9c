/*
 * Plain mutable holder pairing a data link and its link parameter with an integer operation type,
 * a look-back flag and an index. Each field has exactly one getter and one setter, with no
 * validation, so callers fill and read it freely.
 */
package com.galnovik.finance.webprocess;

public class WebJSOpinfoBean {
    private String datalink;

    public int getVoluntarilyIndex() {
        return voluntarilyIndex;
    }

    public void setVoluntarilyIndex(int voluntarilyIndex) {
        this.voluntarilyIndex = voluntarilyIndex;
    }

    public String getDatalink() {
        return datalink;
    }

    public void setDatalink(String datalink) {
        this.datalink = datalink;
    }

    public String getLinkPar() {
        return linkPar;
    }

    public void setLinkPar(String linkPar) {
        this.linkPar = linkPar;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public boolean getIsLookBack() {
        return isLookBack;
    }

    public void setIsLookBack(boolean lookBack) {
        isLookBack = lookBack;
    }

    private String linkPar;

    private int opType;

    /**
     * Defaults to false until setIsLookBack is called; opType and voluntarilyIndex likewise start
     * at 0.
     */
    private boolean isLookBack;

    private int voluntarilyIndex;

}
