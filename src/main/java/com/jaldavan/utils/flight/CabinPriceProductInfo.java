/*
 * Carries the content of the cabin refund and change popup: an add-value explanation link plus
 * three styled texts (product introduction, add-value tip and invoice type). The accessors only
 * pass values through. FlightSegmentView reads the link when the popup's add-value tip is tapped.
 */
package com.jaldavan.utils.flight;

import java.io.Serializable;

/**
 * 舱位退改签弹框内容
 */
public class CabinPriceProductInfo implements Serializable {
    /**
     * A relative link: FlightSegmentView puts the app base URL before it and &App=1 after it, and
     * shows nothing when it is null.
     */
    private String AddValueServiceExplanationLink;
    private ContentStyle ProductIntroduction;
    private ContentStyle AddValueServiceTip;
    private ContentStyle ProductInvoiceType;

    public String getAddValueServiceExplanationLink() {
        return AddValueServiceExplanationLink;
    }

    public ContentStyle getAddValueServiceTip() {
        return AddValueServiceTip;
    }

    public ContentStyle getProductIntroduction() {
        return ProductIntroduction;
    }

    public ContentStyle getProductInvoiceType() {
        return ProductInvoiceType;
    }

    public void setAddValueServiceExplanationLink(String addValueServiceExplanationLink) {
        AddValueServiceExplanationLink = addValueServiceExplanationLink;
    }

    public void setAddValueServiceTip(ContentStyle addValueServiceTip) {
        AddValueServiceTip = addValueServiceTip;
    }

    public void setProductIntroduction(ContentStyle productIntroduction) {
        ProductIntroduction = productIntroduction;
    }

    public void setProductInvoiceType(ContentStyle productInvoiceType) {
        ProductInvoiceType = productInvoiceType;
    }
}
