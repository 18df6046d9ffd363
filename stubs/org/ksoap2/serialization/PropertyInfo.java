// Stand-in for ksoap2's PropertyInfo, written for this project from its callers: one named
// parameter of a SOAP call (name and value), as LoadData adds them to a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
