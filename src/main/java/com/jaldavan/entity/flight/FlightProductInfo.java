/*
 * Holds one product's fares, taxes, cabin data, invoice and search fields as serializable Strings,
 * plus one list of attribute names. Every accessor only stores or returns a reference, so no price
 * is computed and no field is checked against another.
 */
package com.jaldavan.entity.flight;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields or the non-private methods changes the
 * computed one and breaks reading older serialized copies.
 */
public class FlightProductInfo implements Serializable {

    /**
     * Adult and child each have Price, Tax, TaxPrice and TicketPrice Strings, plus Org-prefixed
     * TaxPrice and TicketPrice. None is derived from another here; "80" and "20" make 100 only
     * after a caller parses them.
     */
    private String AdultPrice;
    private String AdultTax;
    private String AdultTaxPrice;
    private String AdultTicketPrice;
    private String CabinClassNames;
    private String CabinNumber;
    private String ChildPrice;
    private String ChildTax;
    private String ChildTaxPrice;
    private String ChildTicketPrice;
    private String InvoiceType;
    /**
     * IsDirect is a String, not a boolean, so any text can be stored. A test such as
     * "true".equals(getIsDirect()) is case-sensitive and gives false for null.
     */
    private String IsDirect;
    private String OrgAdultTaxPrice;
    private String OrgAdultTicketPrice;
    private String OrgChildTaxPrice;
    private String OrgChildTicketPrice;
    private String ProductName;
    /**
     * The spelling ProdutctAttrNames is also the property name behind getProdutctAttrNames and
     * setProdutctAttrNames. Anything that binds by field or property name uses this spelling, and
     * renaming it changes that binding.
     */
    private List<String> ProdutctAttrNames;
    private String SearchKey;

    public String getAdultPrice() {
        return AdultPrice;
    }

    public String getAdultTax() {
        return AdultTax;
    }

    public String getAdultTaxPrice() {
        return AdultTaxPrice;
    }

    public String getAdultTicketPrice() {
        return AdultTicketPrice;
    }

    public String getCabinClassNames() {
        return CabinClassNames;
    }

    public String getCabinNumber() {
        return CabinNumber;
    }

    public String getChildPrice() {
        return ChildPrice;
    }

    public String getChildTax() {
        return ChildTax;
    }

    public String getChildTaxPrice() {
        return ChildTaxPrice;
    }

    public String getChildTicketPrice() {
        return ChildTicketPrice;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public String getIsDirect() {
        return IsDirect;
    }

    public String getOrgAdultTaxPrice() {
        return OrgAdultTaxPrice;
    }

    public String getOrgAdultTicketPrice() {
        return OrgAdultTicketPrice;
    }

    public String getOrgChildTaxPrice() {
        return OrgChildTaxPrice;
    }

    public String getOrgChildTicketPrice() {
        return OrgChildTicketPrice;
    }

    public String getProductName() {
        return ProductName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; returns null
     * if never set.
     */
    public List<String> getProdutctAttrNames() {
        return ProdutctAttrNames;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public void setAdultPrice(String adultPrice) {
        AdultPrice = adultPrice;
    }

    public void setAdultTax(String adultTax) {
        AdultTax = adultTax;
    }

    public void setAdultTaxPrice(String adultTaxPrice) {
        AdultTaxPrice = adultTaxPrice;
    }

    public void setAdultTicketPrice(String adultTicketPrice) {
        AdultTicketPrice = adultTicketPrice;
    }

    public void setCabinClassNames(String cabinClassNames) {
        CabinClassNames = cabinClassNames;
    }

    public void setCabinNumber(String cabinNumber) {
        CabinNumber = cabinNumber;
    }

    public void setChildPrice(String childPrice) {
        ChildPrice = childPrice;
    }

    public void setChildTax(String childTax) {
        ChildTax = childTax;
    }

    public void setChildTaxPrice(String childTaxPrice) {
        ChildTaxPrice = childTaxPrice;
    }

    public void setChildTicketPrice(String childTicketPrice) {
        ChildTicketPrice = childTicketPrice;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    public void setIsDirect(String isDirect) {
        IsDirect = isDirect;
    }

    public void setOrgAdultTaxPrice(String orgAdultTaxPrice) {
        OrgAdultTaxPrice = orgAdultTaxPrice;
    }

    public void setOrgAdultTicketPrice(String orgAdultTicketPrice) {
        OrgAdultTicketPrice = orgAdultTicketPrice;
    }

    public void setOrgChildTaxPrice(String orgChildTaxPrice) {
        OrgChildTaxPrice = orgChildTaxPrice;
    }

    public void setOrgChildTicketPrice(String orgChildTicketPrice) {
        OrgChildTicketPrice = orgChildTicketPrice;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProdutctAttrNames(List<String> produtctAttrNames) {
        ProdutctAttrNames = produtctAttrNames;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }
}
