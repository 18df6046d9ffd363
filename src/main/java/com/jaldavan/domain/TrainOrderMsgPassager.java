/*
 * Describes one traveler on a train order as a mutable Serializable bean of nine String fields.
 * Each field is set and read through a plain accessor pair, with no conversion or checks.
 * Instances live in TrainOrderMsg's traveler list and are printed by its toString.
 */
package com.jaldavan.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading older serialized
 * travelers, including those nested inside a serialized TrainOrderMsg.
 */
public class TrainOrderMsgPassager implements Serializable {
    private String Tra_ID;
    private String Tra_Name;
    private String Tra_Type;
    private String Tra_Number;
    private String Tra_TicketType;
    private String Tra_Birthday;
    private String Tra_ChildName;
    /**
     * Tra_Oid is an independent string that nothing ties to the owning order's fields, so the two
     * can disagree.
     */
    private String Tra_Oid;
    private String Tra_Status;

    public String getTra_ID() {
        return this.Tra_ID;
    }

    public void setTra_ID(String aTra_ID) {
        this.Tra_ID = aTra_ID;
    }

    public String getTra_Name() {
        return this.Tra_Name;
    }

    public void setTra_Name(String aTra_Name) {
        this.Tra_Name = aTra_Name;
    }

    public String getTra_Type() {
        return this.Tra_Type;
    }

    public void setTra_Type(String aTra_Type) {
        this.Tra_Type = aTra_Type;
    }

    public String getTra_Number() {
        return this.Tra_Number;
    }

    public void setTra_Number(String aTra_Number) {
        this.Tra_Number = aTra_Number;
    }

    public String getTra_TicketType() {
        return this.Tra_TicketType;
    }

    public void setTra_TicketType(String aTra_TicketType) {
        this.Tra_TicketType = aTra_TicketType;
    }

    public String getTra_Birthday() {
        return this.Tra_Birthday;
    }

    public void setTra_Birthday(String aTra_Birthday) {
        // The birthday is raw text with no date parsing, so any format, or an impossible date, is
        // stored as given.
        this.Tra_Birthday = aTra_Birthday;
    }

    public String getTra_ChildName() {
        return this.Tra_ChildName;
    }

    public void setTra_ChildName(String aTra_ChildName) {
        this.Tra_ChildName = aTra_ChildName;
    }

    public String getTra_Oid() {
        return this.Tra_Oid;
    }

    public void setTra_Oid(String aTra_Oid) {
        this.Tra_Oid = aTra_Oid;
    }

    public String getTra_Status() {
        return this.Tra_Status;
    }

    public void setTra_Status(String aTra_Status) {
        this.Tra_Status = aTra_Status;
    }

    @Override
    public String toString() {
        return "TrainOrderMsgPassager [Tra_ID=" + Tra_ID + ", Tra_Name=" + Tra_Name + ", Tra_Type=" + Tra_Type + ", Tra_Number=" + Tra_Number + ", Tra_TicketType=" + Tra_TicketType + ", Tra_Birthday="
                + Tra_Birthday + ", Tra_ChildName=" + Tra_ChildName + ", Tra_Oid=" + Tra_Oid + ", Tra_Status=" + Tra_Status + "]";
    }




}
