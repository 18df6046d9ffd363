/*
 * Holds three labels for one day: a solar-calendar festival, a solar term and a lunar-calendar
 * festival, as in the sample in the Javadoc, where the solar term is blank; each plain setter
 * stores its value unchanged.
 */
package com.jaldavan.entity;

public class Holiday {

    /**
     * solarFestival : 新年
     * solarTerms :
     * lunarFestival : 春节
     */

    private String solarFestival;
    private String solarTerms;
    private String lunarFestival;

    public String getSolarFestival() {
        return solarFestival;
    }

    public void setSolarFestival(String solarFestival) {
        this.solarFestival = solarFestival;
    }

    public String getSolarTerms() {
        return solarTerms;
    }

    public void setSolarTerms(String solarTerms) {
        this.solarTerms = solarTerms;
    }

    public String getLunarFestival() {
        return lunarFestival;
    }

    public void setLunarFestival(String lunarFestival) {
        this.lunarFestival = lunarFestival;
    }
}
