/*
 * Serializable holder of one row of the DiDi_City_Car_Type table, read and written by
 * DiDi_City_Car_TypeDao. Id is a boxed Long, so an entity built without one carries null and
 * receives the row id when inserted.
 */
package com.util.activities;

import java.io.Serializable;

/**
 * A car type offered in a city.
 */
public class DiDi_City_Car_Type implements Serializable {

    private Long Id;
    private String City;
    private String CarType;

    public DiDi_City_Car_Type() {
    }

    public DiDi_City_Car_Type(Long Id, String City, String CarType) {
        this.Id = Id;
        this.City = City;
        this.CarType = CarType;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }
}
